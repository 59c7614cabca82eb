/*
 * Dialog button handler that opens the system app-details settings page for this app's own
 * package.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final HudActivity activity;

    public OpenSettingsClickListener(HudActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so settings start in their own task.
        intent.addFlags(268435456);
        // This package: URI holds the activity's package name, which selects the app whose details
        // page opens.
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent);
    }
}
