/*
 * Dialog button that opens this app's notification settings page on API 33 and later. It passes
 * the package name extra and adds the new-task flag. On earlier versions nothing happens.
 */
package police.speed.gps.antiradar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

public final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public NotificationSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = activity;
        if (Build.VERSION.SDK_INT >= 33) {
            Intent i = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            context.startActivity(i);
        }
    }
}
