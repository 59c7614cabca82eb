/*
 * ExoPlayer listener that hides a content view holder's loading bar as the playback state changes;
 * nothing here makes the bar visible again.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class PlaybackStateListener implements com.google.android.exoplayer2.Player.Listener {

    public final GroupOpenContentActivity.ContentAdapter.ContentViewHolder host;

    public PlaybackStateListener(GroupOpenContentActivity.ContentAdapter.ContentViewHolder holderParam) {
        this.host = holderParam;
    }

    // Hides the loading indicator when playback is idle, ready or ended; buffering leaves it as it is.
    @Override
    public final void onPlaybackStateChanged(int state) {
        switch (state) {
            // In ExoPlayer's Player constants, 1 is STATE_IDLE, 2 STATE_BUFFERING, 3 STATE_READY
            // and 4 STATE_ENDED.
            case 1:
                this.host.loadingBar.setVisibility(View.INVISIBLE);
                break;
            case 2:
                break;
            case 3:
                this.host.loadingBar.setVisibility(View.INVISIBLE);
                break;
            case 4:
                // 4 has the same value as View.INVISIBLE, so this branch matches the other two.
                this.host.loadingBar.setVisibility(4);
                break;
            default:
                break;
        }
    }
}
