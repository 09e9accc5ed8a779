package app.compass;

import android.content.DialogInterface;

import net.zenvilio.kaabacompass.MainActivity;

/// The cancel dialog listener class.
public class CancelDialogListener implements DialogInterface.OnClickListener {

    /// Construct the cancel dialog listener.
    public CancelDialogListener(MainActivity activity) {
        // The activity argument is not kept, so the listener holds no state.
        super();                                    // call the superclass
    }

    /// Cancel the dialog.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancels the dialog whichever button was pressed, so every button acts alike.
        dialog.cancel();                                // dismiss dialog
    }
}
