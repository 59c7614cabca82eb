/*
 * Click handler for the comment screen that plays the click sound and opens the profile of the
 * activity's userId, read at click time rather than at construction.
 */
package police.speed.gps.antiradar;

import android.view.View;


public final class CommentRefreshClickListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentRefreshClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommentActivity activity = this.activity;
        activity.playClickSound();
        activity.openProfile(activity.userId);
    }
}
