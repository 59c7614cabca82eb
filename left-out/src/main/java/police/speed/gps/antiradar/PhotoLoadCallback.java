package police.speed.gps.antiradar;

import com.squareup.picasso.Callback;

/**
 * Photo load callback; the loading bar is hidden only on success.
 */
public final class PhotoLoadCallback implements Callback {
    public final GroupOpenContentActivity.PhotoAdapter.PhotoViewHolder owner;

    public PhotoLoadCallback(GroupOpenContentActivity.PhotoAdapter.PhotoViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onSuccess() {
        GroupOpenContentActivity.PhotoAdapter.PhotoViewHolder parent = this.owner;
        com.github.chrisbanes.photoview.k attacher = new com.github.chrisbanes.photoview.k(parent.thumbnail);
        attacher.v = true;
        attacher.f();
        attacher.f();
        // 4 is View.INVISIBLE.
        parent.loadingBar.setVisibility(4);
    }

    @Override
    public final void onError(Exception ex) {
    }
}
