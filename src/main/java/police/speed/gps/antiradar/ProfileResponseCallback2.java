/*
 * OkHttp callback for the name-change request. On a successful response, it reads the body text,
 * posts it to the UI thread and clears the activity's userName.
 */
package police.speed.gps.antiradar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ProfileResponseCallback2 implements Callback {
    public final MyProfileActivity.ChangeNameRequest task;

    public ProfileResponseCallback2(MyProfileActivity.ChangeNameRequest task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call call, Response response) {
        MyProfileActivity.ChangeNameRequest task = this.task;

        try {
            // A non-success status closes the response and throws into the empty catch below, so
            // nothing reaches the UI and userName keeps its value.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            ResponseBody body = response.body();
            // A missing body is treated as an empty string.
            String result = body != null ? body.string() : "";
            task.activity.runOnUiThread(new androidx.media3.common.i0(3, this, result));
            // userName is cleared on the network thread right after posting, so the posted UI task
            // may run before or after this line.
            task.activity.userName = "";
        } catch (IOException ignored) {
        }

    }

    /**
     * Network failures are ignored, and userName keeps the value set before the request.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }
}
