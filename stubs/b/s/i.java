// Stand-in for the shrunk androidx PreferenceInflater: builds the preference tree from res/xml.
package b.s;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import org.xmlpull.v1.XmlPullParser;

public class i {
   public final Context context;

   public i(Context context, j manager) {
      this.context = context;
   }

   /** The first tag is the root group, each later one a child of it; tags name androidx.preference classes. */
   public Preference c(XmlPullParser parser, PreferenceGroup root) {
      AttributeSet attrs = Xml.asAttributeSet(parser);
      Preference top = root;
      try {
         for (int t = parser.next(); t != XmlPullParser.END_DOCUMENT; t = parser.next())
            if (t == XmlPullParser.START_TAG) {
               Preference p = (Preference) Class.forName("androidx.preference." + parser.getName())
                     .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
               if (top == null)
                  top = p;
               else
                  ((PreferenceGroup) top).children.add(p);
            }
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
      return top;
   }
}
