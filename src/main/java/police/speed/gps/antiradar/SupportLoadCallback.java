/*
 * Receives the support chat response and posts its body text to the UI thread inside a k runnable
 * built with mode 3. Network failures and non-2xx codes are dropped without any UI change.
 */
package police.speed.gps.antiradar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Passes the fetched support chat response to the UI thread. */
public final class SupportLoadCallback implements Callback {
	public final SupportActivity.SupportLoader task;

	public SupportLoadCallback(SupportActivity.SupportLoader supportLoader) {
		task = supportLoader;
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
			// string() reads the whole body and closes it; a missing body is passed on as an empty
			// string.
			String jsonData = (body != null) ? body.string() : "";
			com.applovin.impl.mediation.ads.k dispatchRunnable =
					new com.applovin.impl.mediation.ads.k(3, this, jsonData);
			task.activity.runOnUiThread(dispatchRunnable);
		} catch (IOException e) {
		}
	}
}
