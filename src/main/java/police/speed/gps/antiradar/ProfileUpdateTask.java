/*
 * Fills another user's profile screen from values already fetched. The name, marker count,
 * confirms, likes and rating go into text views. The avatar is then loaded or the default image is
 * shown, and the loading view is hidden. The activity is reached through the ProfileCallback
 * owner's OtherProfileActivity.ProfileLoader.
 */
package police.speed.gps.antiradar;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public final class ProfileUpdateTask implements Runnable {
    public final ProfileCallback owner;
    public final String name;
    public final String markerCount;
    public final String myMarkerConfirms;
    public final String myMarkerLikes;
    public final String rating;
    public final String avatarFlag;

    public ProfileUpdateTask(ProfileCallback owner, String name, String markerCount, String myMarkerConfirms, String myMarkerLikes, String rating, String avatarFlag) {
        this.owner = owner;
        this.name = name;
        this.markerCount = markerCount;
        this.myMarkerConfirms = myMarkerConfirms;
        this.myMarkerLikes = myMarkerLikes;
        this.rating = rating;
        this.avatarFlag = avatarFlag;
    }

    @Override
    public final void run() {
        OtherProfileActivity.ProfileLoader loader = this.owner.owner;
        OtherProfileActivity activity = loader.activity;
        // An empty name shows the textProfileNamePat4 string instead.
        if (!this.name.isEmpty()) {
            activity.profileStatusText.setText(this.name);
        } else {
            activity.profileStatusText.setText(activity.getResources().getString(R.string.textProfileNamePat4));
        }
        activity.profileValueText.setText(this.markerCount);
        activity.profileExtraText.setText(this.myMarkerConfirms);
        activity.profileTagText.setText(this.myMarkerLikes);
        activity.profileMetaText.setText(this.rating);
        // avatarFlag must be an integer string. Nonzero loads the avatar; zero shows the default
        // image.
        if (Integer.parseInt(this.avatarFlag) != 0) {
            activity.hasAvatar = 1;
            // Avatars are grouped by the first three characters of userId, so userId needs at
            // least three characters or substring throws. For example, id 12345 gives a path
            // ending in images/users/avatars/small/123/12345.jpg.
            String substring = activity.userId.substring(0, 3);
            Picasso picasso = Picasso.get();
            StringBuilder builder = new StringBuilder();
            androidx.constraintlayout.core.dsl.a.a(builder, activity.serverBaseUrl, "images/users/avatars/small/", substring, "/");
            // Network and memory caches are both bypassed, so each load fetches the file again. A
            // failed load falls back to new_group, and the image is cropped to a circle.
            picasso.load(builder.append(activity.userId).append(".jpg").toString()).error(R.drawable.new_group).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).transform(new jp.wasabeef.picasso.transformations.CropCircleTransformation()).into(activity.avatarImage);
        } else {
            activity.avatarImage.setBackgroundResource(R.drawable.new_group);
        }
        // 4 is View.INVISIBLE: the progress view is hidden but keeps its place in the layout.
        loader.activity.loadingProgress.setVisibility(4);
    }
}
