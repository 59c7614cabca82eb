package police.speed.gps.antiradar;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

/**
 * Fills the profile view on the UI thread with the fields from the profile reply.
 */
public final class ProfileUpdateTask implements Runnable {
    public final ProfileCallback owner;
    public final String name;
    public final String followers;
    public final String posts;
    public final String rating;
    public final String likes;
    public final String isVerified;

    public ProfileUpdateTask(ProfileCallback owner, String name, String followers, String posts, String rating, String likes, String isVerified) {
        this.owner = owner;
        this.name = name;
        this.followers = followers;
        this.posts = posts;
        this.rating = rating;
        this.likes = likes;
        this.isVerified = isVerified;
    }

    @Override
    public final void run() {
        OtherProfileActivity.ProfileLoader loader = this.owner.owner;
        OtherProfileActivity activity = loader.activity;
        // An empty name falls back to the placeholder string.
        if (!this.name.isEmpty()) {
            activity.profileStatusText.setText(this.name);
        } else {
            activity.profileStatusText.setText(activity.getResources().getString(R.string.textProfileNamePat4));
        }
        activity.profileValueText.setText(this.followers);
        activity.profileExtraText.setText(this.posts);
        activity.profileTagText.setText(this.rating);
        activity.profileMetaText.setText(this.likes);
        // isVerified must be an integer string. Nonzero loads the avatar; zero shows the default
        // image.
        if (Integer.parseInt(this.isVerified) != 0) {
            activity.serverChoice = 1;
            // Avatars sit in a folder named by the first three characters of userId, e.g. "123456"
            // gives small/123/123456.jpg. A userId shorter than three characters throws.
            String substring = activity.userId.substring(0, 3);
            Picasso picasso = Picasso.get();
            StringBuilder builder = new StringBuilder();
            androidx.constraintlayout.core.dsl.a.a(builder, activity.serverBaseUrl, "images/users/avatars/small/", substring, "/");
            // Both caches are skipped so a changed avatar shows at once.
            picasso.load(builder.append(activity.userId).append(".jpg").toString()).error(R.drawable.new_group).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).transform(new jp.wasabeef.picasso.transformations.CropCircleTransformation()).into(activity.avatarImage);
        } else {
            activity.avatarImage.setBackgroundResource(R.drawable.new_group);
        }
        // 4 is View.INVISIBLE.
        loader.activity.loadingProgress.setVisibility(4);
    }
}
