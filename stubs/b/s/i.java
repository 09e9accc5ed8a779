// Stand-in for the shrunk androidx PreferenceInflater: builds the preference tree from res/xml.
package b.s;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class i {
   public final Context context;

   public i(Context context, j manager) {
      this.context = context;
   }

   /** Each tag names a class (short names in androidx.preference) with a (Context, AttributeSet) constructor. */
   public Preference c(XmlPullParser parser, PreferenceGroup root) {
      AttributeSet attrs = Xml.asAttributeSet(parser);
      List<Preference> open = new ArrayList<>();
      if (root != null)
         open.add(root);
      Preference top = root;
      try {
         for (int t = parser.next(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
            if (t == XmlPullParser.START_TAG) {
               String name = parser.getName();
               Preference p = (Preference) Class.forName(name.contains(".") ? name : "androidx.preference." + name)
                     .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
               if (open.isEmpty())
                  top = p;
               else
                  ((PreferenceGroup) open.get(open.size() - 1)).children.add(p);
               open.add(p);
            } else if (t == XmlPullParser.END_TAG) {
               open.remove(open.size() - 1);
            }
         }
      } catch (Exception e) {
         throw new RuntimeException("Cannot inflate preferences", e);
      }
      return top;
   }
}
