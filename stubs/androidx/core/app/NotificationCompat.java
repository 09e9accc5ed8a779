// Stand-in for androidx.core.app.NotificationCompat: the builder is the framework's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {
    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;
    public static final String CATEGORY_EVENT = Notification.CATEGORY_EVENT;

    public static class Builder extends Notification.Builder {
        public Builder(Context context, String channelId) {
            // This builder is the framework's builder and needs API 26 for its channel
            // constructor, while the AndroidX builder accepts a channel id on any API level.
            super(context, channelId);
        }
    }
}
