package c.b.m0;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Facebook's LoginManager: its own preferences file. */
public class t {
   public static volatile t c_4;
   public final SharedPreferences a =
         c.b.l0.u.context.getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE);
}
