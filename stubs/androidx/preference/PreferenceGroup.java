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

   /** Detaches it and its children. */
   public void s() {
      manager = null;
      for (Preference p : children)
         p.manager = null;
   }

   /** Finds a preference by key, here or below. */
   public Preference G(String key) {
      if (key.equals(this.key))
         return this;
      for (Preference p : children) {
         Preference found = p instanceof PreferenceGroup ? ((PreferenceGroup) p).G(key) : key.equals(p.key) ? p : null;
         if (found != null)
            return found;
      }
      return null;
   }
}
