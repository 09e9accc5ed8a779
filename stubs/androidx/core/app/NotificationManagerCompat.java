// Stand-in for androidx.core.app.NotificationManagerCompat: posts through the framework's NotificationManager.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public class NotificationManagerCompat extends b.i.b.n {
    NotificationManagerCompat(Context context) {
        super(context);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public void notify(int id, Notification notification) {
        b_4.notify(null, id, notification);
    }
}
