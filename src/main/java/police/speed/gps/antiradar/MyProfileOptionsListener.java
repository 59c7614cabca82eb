/*
 * Handles indexes 0 to 2 of the own-profile options dialog. Index 0 opens the large avatar image
 * in OpenImageActivity, index 1 starts picking a new image, and index 2 sends a
 * DeleteImageRequest. Each of these plays the click sound; any other index does nothing.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

public final class MyProfileOptionsListener implements DialogInterface.OnClickListener {
    public final MyProfileActivity activity;

    public MyProfileOptionsListener(MyProfileActivity myProfileActivity) {
        this.activity = myProfileActivity;
    }

    @Override 
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            this.activity.playClickSound();
            // A user id shorter than three characters makes substring throw
            // StringIndexOutOfBoundsException before OpenImageActivity starts.
            String substring = this.activity.getAppUserId().substring(0, 3);
            Intent intent = new Intent(this.activity.activityInstance, OpenImageActivity.class);
            StringBuilder sb = new StringBuilder();
            androidx.constraintlayout.core.dsl.a.a(sb, this.activity.serverUrl, "images/users/avatars/large/", substring, "/");
            sb.append(this.activity.getAppUserId());
            sb.append(".jpg");
            intent.putExtra("image_url", sb.toString());
            this.activity.startActivity(intent);
        } else if (which == 1) {
            this.activity.playClickSound();
            // On API 33 and later the picker opens directly; earlier versions go through
            // checkPermissionAndPickImage first.
            if (!(Build.VERSION.SDK_INT < 33)) {
                this.activity.openImagePicker();
            } else {
                this.activity.checkPermissionAndPickImage();
            }
        } else {
            if (which == 2) {
                // Here the delete request is sent before the click sound plays, the reverse of the
                // order in the other two branches.
                MyProfileActivity.DeleteImageRequest.send(this.activity.new DeleteImageRequest());
                this.activity.playClickSound();
            }
        }
    }
}
