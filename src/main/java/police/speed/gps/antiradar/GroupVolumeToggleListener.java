/*
 * Handles a click on the volume button in a group content row. It toggles the activity's volumeOn
 * flag, swaps the button icon, and sets the activity's single player to volume 0 or 1 to match.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class GroupVolumeToggleListener implements View.OnClickListener {
    public final GroupOpenContentActivity.ContentAdapter owner;
    public final GroupOpenContentActivity.ContentAdapter.ContentViewHolder holder;

    public GroupVolumeToggleListener(GroupOpenContentActivity.ContentAdapter owner, GroupOpenContentActivity.ContentAdapter.ContentViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
    @Override
    public final void onClick(View v) {
        GroupOpenContentActivity activity = this.owner.activity;
        if (activity.volumeOn) {
            activity.volumeOn = false;
            holder.playButton.setBackgroundResource(R.drawable.ic_volume2);
            com.google.android.exoplayer2.SimpleExoPlayer player = activity.player;
            // With no player yet, only the flag and icon change, and no volume is applied here.
            if (player != null) {
                player.setVolume(0.0f);
                return;
            }
            return;
        }
        holder.playButton.setBackgroundResource(R.drawable.ic_volume);
        activity.volumeOn = true;
        com.google.android.exoplayer2.SimpleExoPlayer player2 = activity.player;
        if (player2 != null) {
            player2.setVolume(1.0f);
        }
    }
}
