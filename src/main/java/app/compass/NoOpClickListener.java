/*
 * Click listener that ignores its fragment argument and does nothing; showAlarmChoiceDialog
 * supplies it beside the OK label.
 */
package app.compass;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(FastingFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty body
    }
}
