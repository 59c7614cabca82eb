package police.speed.gps.antiradar;

import com.applovin.impl.a9;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Posts a task to the UI thread once the server responds; failures are ignored. */
public final class ProfileUpdateCallback2 implements Callback {
	public final MyProfileActivity.DeleteImageRequest listener;

	public ProfileUpdateCallback2(MyProfileActivity.DeleteImageRequest task) {
		listener = task;
	}

	/**
	 * Network failures are dropped, and nothing reaches the UI.
	 */
	@Override
	public final void onFailure(Call call, IOException e) {
	}

	@Override
	public final void onResponse(Call call, Response response) {
		// Posted through runOnUiThread because OkHttp calls onResponse on a background thread.
		// This runs for any status code.
		listener.activity.runOnUiThread(new a9(this, 6));
		response.close();
	}
}
