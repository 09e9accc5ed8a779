// Stand-in for the shrunk androidx PreferenceManager: the <package>_preferences file and the shown screen.
package b.s;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public class j {
   public final Context context;
   /** Editor shared while e (no-commit) is set; applied by the caller. */
   public SharedPreferences.Editor d;
   public boolean e;
   public PreferenceScreen g;

   public j(Context context) {
      this.context = context;
   }

   public SharedPreferences b() {
      return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
   }

   public void put(String key, String value) {
      if (!e) {
         b().edit().putString(key, value).apply();
         return;
      }
      if (d == null)
         d = b().edit();
      d.putString(key, value);
   }
}
