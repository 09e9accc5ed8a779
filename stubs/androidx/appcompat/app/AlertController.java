package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for AppCompat's alert controller: only its parameter holder b_2. */
public class AlertController {
   /** The dialog's parameters as the builder collects them. */
   public static class b_2 {
      public final Context a;
      public CharSequence d;
      public CharSequence g;
      public DialogInterface.OnClickListener h;
      public CharSequence[] l;
      public DialogInterface.OnClickListener n;
      public boolean r;
      public int s;

      public b_2(Context context) {
         a = context;
      }
   }
}
