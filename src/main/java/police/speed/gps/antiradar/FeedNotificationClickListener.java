/*
 * Dialog button handler that, on API 33 and later, opens this app's system notification settings
 * page through APP_NOTIFICATION_SETTINGS, passing the package name extra. On earlier versions the
 * click does nothing.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

public final class FeedNotificationClickListener implements DialogInterface.OnClickListener {

    public final FeedActivity activity;

    public FeedNotificationClickListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FeedActivity a = activity;
        if (Build.VERSION.SDK_INT >= 33) {
            Intent i = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            // The new-task flag is added before the settings screen is launched.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("android.provider.extra.APP_PACKAGE", a.getPackageName());
            a.startActivity(i);
        }
    }
}
