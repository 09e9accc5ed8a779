package b.i.c;

import android.content.Context;
import android.os.Process;

/** Stand-in for ContextCompat's permission check. */
public class a_2 {
   /** PERMISSION_GRANTED or PERMISSION_DENIED for this app. */
   public static int a(Context context, String permission) {
      return context.checkPermission(permission, Process.myPid(), Process.myUid());
   }
}
