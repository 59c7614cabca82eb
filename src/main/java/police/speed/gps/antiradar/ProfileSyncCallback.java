/*
 * Handles the server reply to the small profile image upload. When the first JSON entry has result
 * "1", it sends a new UploadLargeImageRequest, the type that ProfileResponseCallback3 is built
 * with. Every failure shows image_loading_failed unless cachedFileReady is set, then resets that
 * flag. Unlike the large-image callback, this one dismisses no progress dialog.
 */
package police.speed.gps.antiradar;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/** Second part of profile update — sends large avatar to the server after small image is accepted. */
public final class ProfileSyncCallback implements Callback {
	public final MyProfileActivity.UploadSmallImageRequest task;

	public ProfileSyncCallback(MyProfileActivity.UploadSmallImageRequest uploadSmallImageRequest) {
		task = uploadSmallImageRequest;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
		MyProfileActivity.UploadSmallImageRequest request = this.task;
		MyProfileActivity profileActivity = request.activity;
		if (!profileActivity.cachedFileReady) {
			String message = profileActivity.getResources().getString(R.string.image_loading_failed);
			profileActivity.showMessage(message);
		}
		request.activity.cachedFileReady = false;
	}

	@Override
	public final void onResponse(Call call, Response response) {
		MyProfileActivity.UploadSmallImageRequest request = this.task;
		try {
			try {
				if (!response.isSuccessful()) {
					response.close();
					// The inner catch handles this, so a non-2xx status reaches the same error
					// path as a network failure.
					throw new IOException("Unexpected code ".concat(response.toString()));
				}
				ResponseBody body = response.body();
				// A null body gives an empty string, which fails JSON parsing and lands in the
				// outer JSONException catch.
				String responseBody = (body != null) ? body.string() : "";
				Objects.requireNonNull(responseBody);
				JSONArray jsonArray = new JSONArray(new JSONTokener(responseBody));
				// An empty array does nothing: no next upload starts, no message is shown and the
				// flag is left as it is.
				if (jsonArray.length() != 0) {
					boolean isSuccess = jsonArray.getJSONObject(0).getString("result").equals("1");
					if (isSuccess) {
						// The new request is an inner instance bound to the same activity, so the
						// large upload starts only after the small one succeeds.
						MyProfileActivity.UploadLargeImageRequest.send(
								request.activity.new UploadLargeImageRequest());
					} else {
						MyProfileActivity profileActivity = request.activity;
						if (!profileActivity.cachedFileReady) {
							String message =
									profileActivity.getResources().getString(R.string.image_loading_failed);
							profileActivity.showMessage(message);
						}
						request.activity.cachedFileReady = false;
					}
				}
			} catch (IOException e) {
				MyProfileActivity profileActivity = request.activity;
				if (!profileActivity.cachedFileReady) {
					String message =
							profileActivity.getResources().getString(R.string.image_loading_failed);
					profileActivity.showMessage(message);
				}
				request.activity.cachedFileReady = false;
			}
		} catch (JSONException e) {
			MyProfileActivity profileActivity = request.activity;
			if (!profileActivity.cachedFileReady) {
				String message =
						profileActivity.getResources().getString(R.string.image_loading_failed);
				profileActivity.showMessage(message);
			}
			request.activity.cachedFileReady = false;
		}
	}
}
