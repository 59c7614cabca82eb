/*
 * Handles the server reply to CreateMessageActivity's large image upload. A network failure, a
 * non-2xx status, a JSON error or any result other than "1" shows image_loading_failed and
 * dismisses the uploader's progress dialog. A result of "1" hands this callback to a runnable on
 * the UI thread. onUploadSuccess shows news_added, clears the input fields and dismisses the same
 * dialog.
 */
package police.speed.gps.antiradar;

import com.applovin.impl.u9;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public final class LargeUploadCallback implements Callback {
    public final CreateMessageActivity.LargeImageUploader uploader;

    public LargeUploadCallback(CreateMessageActivity.LargeImageUploader largeImageUploader) {
        this.uploader = largeImageUploader;
    }

    @Override 
    public void onFailure(Call call, IOException e) {
        // Here the dialog is dismissed before the message is shown, the reverse of the order used
        // in onResponse.
        CreateMessageActivity.dismissDialog(this.uploader.activity, this.uploader.progressDialog);
        CreateMessageActivity createMessageActivity = this.uploader.activity;
        createMessageActivity.showMessage(createMessageActivity.getResources().getString(R.string.image_loading_failed));
    }

    @Override 
    public void onResponse(Call call, Response response) {
        try {
            try {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    // A missing body becomes "", which the JSONTokener rejects, so it reaches the
                    // JSONException branch and the failure message.
                    String string = body != null ? body.string() : "";
                    Objects.requireNonNull(string);
                    JSONArray jsonArray = new JSONArray(new JSONTokener(string));
                    // An empty array "[]" matches no branch, so no message is shown and the
                    // progress dialog stays open.
                    if (jsonArray.length() != 0) {
                        // If the first object has no "result" key, a JSONException is thrown and
                        // the outer failure branch runs.
                        if (jsonArray.getJSONObject(0).getString("result").equals("1")) {
                            this.uploader.activity.runOnUiThread(new u9(this, 2));
                        } else {
                            CreateMessageActivity createMessageActivity = this.uploader.activity;
                            createMessageActivity.showMessage(createMessageActivity.getResources().getString(R.string.image_loading_failed));
                            CreateMessageActivity.dismissDialog(this.uploader.activity, this.uploader.progressDialog);
                        }
                    }
                } else {
                    // Closing first releases the unread body. The IOException is caught just below
                    // and handled like any other failure.
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
            } catch (IOException e) {
                CreateMessageActivity createMessageActivity = this.uploader.activity;
                createMessageActivity.showMessage(createMessageActivity.getResources().getString(R.string.image_loading_failed));
                CreateMessageActivity.dismissDialog(this.uploader.activity, this.uploader.progressDialog);
            }
        } catch (JSONException e2) {
            CreateMessageActivity createMessageActivity = this.uploader.activity;
            createMessageActivity.showMessage(createMessageActivity.getResources().getString(R.string.image_loading_failed));
            CreateMessageActivity.dismissDialog(this.uploader.activity, this.uploader.progressDialog);
        }
    }

    public void onUploadSuccess() {
        CreateMessageActivity createMessageActivity = this.uploader.activity;
        createMessageActivity.showMessage(createMessageActivity.getResources().getString(R.string.news_added));
        this.uploader.activity.clearInputFields();
        CreateMessageActivity.dismissDialog(this.uploader.activity, this.uploader.progressDialog);
    }
}
