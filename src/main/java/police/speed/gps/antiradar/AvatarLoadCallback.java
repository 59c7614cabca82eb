/*
 * Picasso callback that sets the profile activity's serverCode to 1 once an image load succeeds; a
 * failed load leaves the activity unchanged.
 */
package police.speed.gps.antiradar;

import com.squareup.picasso.Callback;

public final class AvatarLoadCallback implements Callback {

    public final MyProfileActivity activity;

    public AvatarLoadCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.serverCode = 1;
    }

    @Override
    public void onError(Exception e) {
    }
}
