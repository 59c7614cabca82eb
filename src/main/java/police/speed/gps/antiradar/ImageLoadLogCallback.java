/*
 * Picasso image callback that logs a fixed debug message on failure, dropping the exception, and
 * does nothing on success.
 */
package police.speed.gps.antiradar;

import android.util.Log;

import com.squareup.picasso.Callback;

/** Logs when an image fails to load. */
public final class ImageLoadLogCallback implements Callback {
	@Override
	public final void onError(Exception e) {
		String message = "iiii";
		String errorDescription = "error";
		Log.d(message, errorDescription);
	}

	@Override
	public final void onSuccess() {
	}
}
