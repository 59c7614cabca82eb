/*
 * Handles the server reply to a large profile image upload. Network failures, non-2xx codes,
 * unparsable bodies and a first entry whose result is not "1" all take the same error path. That
 * path shows image_loading_failed unless cachedFileReady is set, resets cachedFileReady to false
 * and dismisses the progress dialog through dismissDialogOnUi. A result of "1" posts a UI task and
 * then calls waitAndRefresh.
 */
package police.speed.gps.antiradar;

import com.applovin.impl.c9;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/** Handles the large image upload response: on success updates the UI and refreshes the profile, otherwise reports the error. */
public final class ProfileResponseCallback3 implements Callback {
	public final MyProfileActivity.UploadLargeImageRequest task;

	public ProfileResponseCallback3(MyProfileActivity.UploadLargeImageRequest uploadLargeImageRequest) {
		task = uploadLargeImageRequest;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
		MyProfileActivity.UploadLargeImageRequest request = this.task;
		MyProfileActivity profileActivity = request.activity;
		if (!profileActivity.cachedFileReady) {
			String message = profileActivity.getResources().getString(R.string.image_loading_failed);
			profileActivity.showMessage(message);
		}
		profileActivity.cachedFileReady = false;
		MyProfileActivity.dismissDialogOnUi(profileActivity, request.progressDialog);
	}

	@Override
	public final void onResponse(Call call, Response response) {
		MyProfileActivity.UploadLargeImageRequest request = this.task;
		try {
			try {
				if (!response.isSuccessful()) {
					response.close();
					// The IOException is caught by the inner catch just below, so a bad status
					// code shares the error path.
					throw new IOException("Unexpected code ".concat(response.toString()));
				}
				ResponseBody body = response.body();
				// A missing body becomes an empty string, which JSONArray rejects with a
				// JSONException that the outer catch handles.
				String responseBody = (body != null) ? body.string() : "";
				Objects.requireNonNull(responseBody);
				JSONArray jsonArray = new JSONArray(new JSONTokener(responseBody));
				// An empty array matches no branch: no message is shown, the dialog stays up and
				// cachedFileReady is unchanged.
				if (jsonArray.length() != 0) {
					// getString throws JSONException when the first entry has no result key, which
					// also ends in the error path.
					boolean isSuccess = jsonArray.getJSONObject(0).getString("result").equals("1");
					if (isSuccess) {
						MyProfileActivity profileActivity = request.activity;
						Runnable listener = new c9(this, 7);
						profileActivity.runOnUiThread(listener);
						MyProfileActivity.waitAndRefresh(request.activity);
					} else {
						MyProfileActivity profileActivity = request.activity;
						if (!profileActivity.cachedFileReady) {
							String message =
									profileActivity.getResources().getString(R.string.image_loading_failed);
							profileActivity.showMessage(message);
						}
						profileActivity.cachedFileReady = false;
						MyProfileActivity.dismissDialogOnUi(profileActivity, request.progressDialog);
					}
				}
			} catch (IOException e) {
				MyProfileActivity profileActivity = request.activity;
				if (!profileActivity.cachedFileReady) {
					String message =
							profileActivity.getResources().getString(R.string.image_loading_failed);
					profileActivity.showMessage(message);
				}
				profileActivity.cachedFileReady = false;
				MyProfileActivity.dismissDialogOnUi(profileActivity, request.progressDialog);
			}
		} catch (JSONException e) {
			MyProfileActivity profileActivity = request.activity;
			if (!profileActivity.cachedFileReady) {
				String message =
						profileActivity.getResources().getString(R.string.image_loading_failed);
				profileActivity.showMessage(message);
			}
			profileActivity.cachedFileReady = false;
			MyProfileActivity.dismissDialogOnUi(profileActivity, request.progressDialog);
		}
	}
}
