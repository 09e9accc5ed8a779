// Stand-in for androidx.preference.Preference: one row (title + summary) bound to a key of the preferences file.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {
   public static final String NS = "http://schemas.android.com/apk/res/android";

   public interface f {
      CharSequence a(Preference preference);
   }

   public final Context context;
   public final String key;
   public final CharSequence title;
   public final String defaultValue;
   /** The summary provider. */
   public f L;
   public b.s.j manager;
   public TextView summaryView;

   public Preference(Context context, AttributeSet attrs) {
      this.context = context;
      key = attrs.getAttributeValue(NS, "key");
      int id = attrs.getAttributeResourceValue(NS, "title", 0);
      title = id != 0 ? context.getText(id) : null;
      defaultValue = attrs.getAttributeValue(NS, "defaultValue");
   }

   /** Reads the stored value, storing the default when there is none. */
   public void attach(b.s.j manager) {
      this.manager = manager;
      if (key == null)
         return;
      if (!manager.b().contains(key) && defaultValue != null)
         manager.put(key, defaultValue);
      setValue(manager.b().getString(key, defaultValue));
   }

   public void setValue(String value) {}

   public CharSequence getSummary() {
      // Only the provider in L gives a summary; this stub never reads the android:summary
      // attribute, unlike AndroidX Preference.
      return L != null ? L.a(this) : null;
   }

   /** Writes a value the user chose and refreshes the row. */
   public void change(String value) {
      // The value is stored at once with no change-listener call, while AndroidX asks the listener
      // first and lets it veto the change.
      manager.put(key, value);
      setValue(value);
      l();
   }

   public void l() {
      if (summaryView != null)
         summaryView.setText(getSummary());
   }

   public void onClick() {}

   public View view(Context context) {
      LinearLayout row = new LinearLayout(context);
      row.setOrientation(LinearLayout.VERTICAL);
      int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
      row.setPadding(pad, pad / 2, pad, pad / 2);
      TextView titleView = new TextView(context);
      titleView.setId(android.R.id.title);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      titleView.setText(title);
      summaryView = new TextView(context);
      summaryView.setId(android.R.id.summary);
      row.addView(titleView);
      row.addView(summaryView);
      row.setOnClickListener(v -> onClick());
      l();
      return row;
   }
}
