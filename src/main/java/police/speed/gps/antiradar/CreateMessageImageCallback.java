/*
 * Picasso load callback for CreateMessageActivity. When the image loads, it attaches a
 * PhotoViewAttacher to the activity's photoView with zooming turned off and refreshes it.
 */
package police.speed.gps.antiradar;

import com.squareup.picasso.Callback;

public final class CreateMessageImageCallback implements Callback {
    public final CreateMessageActivity activity;

    public CreateMessageImageCallback(CreateMessageActivity createMessageActivity) {
        this.activity = createMessageActivity;
    }

    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onSuccess() {
        com.github.chrisbanes.photoview.PhotoViewAttacher attacher = new com.github.chrisbanes.photoview.PhotoViewAttacher(this.activity.photoView);
        attacher.setZoomable(false);
        attacher.update();
    }
}
