/*
 * OkHttp callback for the profile-creation request. On success, it clears the activity's userName
 * and posts a task to the UI thread. On a non-success status or a network failure, it changes
 * nothing.
 */
package police.speed.gps.antiradar;

import com.applovin.impl.z8;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ProfileUpdateCallback implements Callback {
    public final MyProfileActivity.CreateProfileRequest task;

    public ProfileUpdateCallback(MyProfileActivity.CreateProfileRequest task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The thrown exception lands in the empty catch, so a failed status neither clears
            // userName nor posts to the UI.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            MyProfileActivity activity = this.task.activity;
            activity.userName = "";
            activity.runOnUiThread(new z8(activity, 9));
        } catch (IOException ignored) {
        } finally {
            // The finally block closes the response on both the success and failure paths.
            response.close();
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
    }
}
