/*
 * Checks the reply to a support send request and, when the JSON array holds at least one entry,
 * creates a new SupportLoader on the activity. Failures, non-2xx codes, empty arrays and bodies
 * that do not parse as a JSON array all end silently.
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

/** Reloads the support chat once the send request returns a non-empty result. */
public final class SupportResponseCallback implements Callback {
	public final SupportActivity.SupportClientHolder task;

	public SupportResponseCallback(SupportActivity.SupportClientHolder clientHolder) {
		task = clientHolder;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
	}

	@Override
	public final void onResponse(Call call, Response response) {
		try {
			if (!response.isSuccessful()) {
				response.close();
				throw new IOException("Unexpected code ".concat(response.toString()));
			}
			ResponseBody body = response.body();
			String jsonData = (body != null) ? body.string() : "";
			Objects.requireNonNull(jsonData);
			JSONTokener tokener = new JSONTokener(jsonData);
			JSONArray jsonArray = new JSONArray(tokener);
			if (jsonArray.length() != 0) {
				// Only the constructor runs; no method is called on the new loader here.
				task.activity.new SupportLoader();
			}
		} catch (IOException | JSONException e) {
		}
	}
}
