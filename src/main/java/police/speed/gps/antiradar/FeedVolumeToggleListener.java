/*
 * Handles a click on a feed row's volume button. It flips the activity's shared volumeOn flag and
 * applies the result to two players: the one in this row's video view and the activity's
 * playerView. Muting sets volume 0 and the ic_volume2 icon; unmuting sets volume 1 and the
 * ic_volume icon.
 */
package police.speed.gps.antiradar;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class FeedVolumeToggleListener implements View.OnClickListener {
    public final FeedActivity.FeedAdapter owner;
    public final FeedActivity.FeedAdapter.FeedViewHolder holder;

    public FeedVolumeToggleListener(FeedActivity.FeedAdapter owner, FeedActivity.FeedAdapter.FeedViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity activity = this.owner.activity;
        boolean volumeOn = activity.volumeOn;
        FeedActivity.FeedAdapter.FeedViewHolder holder = this.holder;
        if (volumeOn) {
            activity.volumeOn = false;
            holder.volumeButton.setBackgroundResource(R.drawable.ic_volume2);
            StyledPlayerView playerView = holder.videoView;
            // A view with no attached player is skipped, so the flag and icon still change before
            // any video has loaded.
            if (playerView.getPlayer() != null) {
                playerView.getPlayer().setVolume(0.0f);
            }
            StyledPlayerView playerView2 = activity.playerView;
            // The activity's playerView may be null or hold no player; both are checked before its
            // volume is set.
            if (playerView2 != null && playerView2.getPlayer() != null) {
                playerView2.getPlayer().setVolume(0.0f);
                return;
            }
            return;
        }
        holder.volumeButton.setBackgroundResource(R.drawable.ic_volume);
        activity.volumeOn = true;
        StyledPlayerView playerView3 = holder.videoView;
        if (playerView3.getPlayer() != null) {
            playerView3.getPlayer().setVolume(1.0f);
        }
        StyledPlayerView playerView4 = activity.playerView;
        if (playerView4 != null && playerView4.getPlayer() != null) {
            playerView4.getPlayer().setVolume(1.0f);
        }
    }
}
