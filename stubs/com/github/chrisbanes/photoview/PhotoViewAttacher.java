// Stand-in for PhotoView: attaches to an ImageView and keeps the zoom setting as data; no gestures are handled.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private boolean zoomable = true;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void update() {
        imageView.invalidate();
    }
}
