/*
 * Picasso callback that, once the image has loaded, attaches a PhotoViewAttacher to the view with
 * zoom turned off. It then calls update so the attacher matches the new drawable. Load errors are
 * ignored.
 */
package police.speed.gps.antiradar;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

public final class PhotoLoadCallback2 implements Callback {

    public final ImageView imageView;

    public PhotoLoadCallback2(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        com.github.chrisbanes.photoview.PhotoViewAttacher attacher = new com.github.chrisbanes.photoview.PhotoViewAttacher(imageView);
        attacher.setZoomable(false);
        attacher.update();
    }

    @Override
    public void onError(Exception e) {
    }
}
