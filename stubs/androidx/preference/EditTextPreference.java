// Stand-in for androidx.preference.EditTextPreference: a click opens a dialog with an EditText.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPreference extends Preference {
   /** Bind listener type; the fragment's does nothing. */
   public interface a_2 {
   }

   public String T;
   public a_2 U;

   public EditTextPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void setValue(String value) {
      T = value;
   }

   @Override
   public void onClick() {
      EditText edit = new EditText(context);
      edit.setText(T);
      // Clicking opens this stub's own framework dialog, while in AndroidX the preference fragment
      // shows the edit dialog.
      new AlertDialog.Builder(context).setTitle(title).setView(edit)
            .setPositiveButton(android.R.string.ok, (d, w) -> change(edit.getText().toString()))
            .setNegativeButton(android.R.string.cancel, null).show();
   }
}
