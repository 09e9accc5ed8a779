// Stand-in for androidx.preference.PreferenceScreen: the root of a settings screen.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceScreen extends PreferenceGroup {
   public PreferenceScreen(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void o(b.s.j manager) {
      attach(manager);
   }
}
