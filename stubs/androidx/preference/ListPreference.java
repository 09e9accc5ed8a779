// Stand-in for androidx.preference.ListPreference: a click opens a single-choice list; the summary is the chosen entry.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

public class ListPreference extends Preference {
   public final CharSequence[] entries;
   public final CharSequence[] entryValues;
   public String value;

   public ListPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      entries = context.getResources().getTextArray(attrs.getAttributeResourceValue(NS, "entries", 0));
      entryValues = context.getResources().getTextArray(attrs.getAttributeResourceValue(NS, "entryValues", 0));
   }

   public int index() {
      return Arrays.asList(entryValues).indexOf(value);
   }

   @Override
   public void setValue(String value) {
      this.value = value;
   }

   @Override
   public CharSequence getSummary() {
      // This always gives the chosen entry and ignores any summary provider in L, which AndroidX
      // ListPreference would use first.
      return index() < 0 ? null : entries[index()];
   }

   @Override
   public void onClick() {
      new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(entries, index(), (d, w) -> {
         d.dismiss();
         change(entryValues[w].toString());
      }).setNegativeButton(android.R.string.cancel, null).show();
   }
}
