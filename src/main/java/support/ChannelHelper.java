/*
 * Two steps for the reminder channel: create builds it with high importance, and configure adds
 * its description. Neither one registers it with NotificationManager.
 */
package support;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Builds the "default" channel of the daily reminder. */
public final class ChannelHelper {
    public static NotificationChannel create() {
        return new NotificationChannel("default", "Reminders", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configure(NotificationChannel channel) {
        channel.setDescription("Daily reminder");
    }
}
