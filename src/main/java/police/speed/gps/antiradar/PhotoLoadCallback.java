/*
 * Picasso callback for a content view holder. Once the image loads, it attaches a zoomable
 * PhotoViewAttacher to the thumbnail and hides the loading bar; a load error leaves the bar as it
 * is.
 */
package police.speed.gps.antiradar;

import com.squareup.picasso.Callback;

public final class PhotoLoadCallback implements Callback {
    public final GroupOpenContentActivity.ContentAdapter.ContentViewHolder owner;

    public PhotoLoadCallback(GroupOpenContentActivity.ContentAdapter.ContentViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onSuccess() {
        GroupOpenContentActivity.ContentAdapter.ContentViewHolder parent = this.owner;
        com.github.chrisbanes.photoview.PhotoViewAttacher attacher = new com.github.chrisbanes.photoview.PhotoViewAttacher(parent.thumbnail);
        attacher.setZoomable(true);
        attacher.update();
        // 4 is View.INVISIBLE, so the bar stays in the layout and keeps its space.
        parent.loadingBar.setVisibility(4);
    }

    @Override
    public final void onError(Exception ex) {
    }
}
