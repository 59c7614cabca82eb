/*
 * Picasso image-load callback whose success and error handlers both do nothing.
 */
package police.speed.gps.antiradar;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback {
    @Override public final void onSuccess() {}
    @Override public final void onError(Exception e) {}
}
