// Stand-in for androidx.preference.PreferenceGroup: a preference holding others.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
   public final List<Preference> children = new ArrayList<>();

   public PreferenceGroup(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void attach(b.s.j manager) {
      super.attach(manager);
      for (Preference p : children)
         p.attach(manager);
   }

   /** Detaches it (a screen here is shown once, never replaced). */
   public void s() {
   }

   /** Finds a child preference by key. */
   public Preference G(String key) {
      // Only direct children are searched, while AndroidX findPreference also descends into nested
      // groups.
      for (Preference p : children)
         if (key.equals(p.key))
            return p;
      return null;
   }
}
