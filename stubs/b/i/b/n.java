// Stand-in for androidx.core.app.NotificationManagerCompat under its shrunk name: b_4 is the framework's NotificationManager.
package b.i.b;

import android.app.NotificationManager;
import android.content.Context;

public class n {
    public final NotificationManager b_4;

    public n(Context context) {
        b_4 = context.getSystemService(NotificationManager.class);
    }
}
