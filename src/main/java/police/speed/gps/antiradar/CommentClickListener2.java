/*
 * Click handler that plays the comment screen's click sound and then opens the profile for that
 * screen's userId.
 */
package police.speed.gps.antiradar;

import android.view.View;


public final class CommentClickListener2 implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentClickListener2(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        this.activity.openProfile(this.activity.userId);
    }
}
