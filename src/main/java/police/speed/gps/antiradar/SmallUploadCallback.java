/*
 * Handles the server reply to CreateMessageActivity's small image upload and chains the next step.
 * Only a JSON array whose first object has result "1" starts the large image upload, through a new
 * LargeImageUploader. A network failure, a non-2xx status, a JSON error or any other result shows
 * image_loading_failed. Unlike the large-image reply, this class dismisses no progress dialog.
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

public final class SmallUploadCallback implements Callback {
    public final CreateMessageActivity.SmallImageUploader uploader;

    public SmallUploadCallback(CreateMessageActivity.SmallImageUploader smallImageUploader) {
        this.uploader = smallImageUploader;
    }

    /**
     * Only the failure message is shown; nothing is retried and the large upload never starts.
     */
    @Override 
    public void onFailure(Call call, IOException iOException) {
        CreateMessageActivity createMessageActivity = this.uploader.activity;
        createMessageActivity.showMessage(createMessageActivity.getResources().getString(R.string.image_loading_failed));
    }

    @Override 
    public void onResponse(Call call, Response response) {
        try {
            try {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    // A missing body becomes "", which fails JSON parsing and lands in the
                    // JSONException branch.
                    String string = body != null ? body.string() : "";
                    Objects.requireNonNull(string);
                    JSONArray jsonArray = new JSONArray(new JSONTokener(string));
                    // An empty array "[]" does nothing at all: no message and no large upload.
                    if (jsonArray.length() != 0) {
                        if (jsonArray.getJSONObject(0).getString("result").equals("1")) {
                            // The small image is stored, continue with the large one
                            CreateMessageActivity.LargeImageUploader.uploadLargeImage(this.uploader.activity.new LargeImageUploader());
                        } else {
                            CreateMessageActivity createMessageActivity = this.uploader.activity;
                            createMessageActivity.showMessage(createMessageActivity.getResources().getString(R.string.image_loading_failed));
                        }
                    }
                } else {
                    // The IOException thrown next is caught by the inner catch, so a bad status
                    // shows the same message as a read error.
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
            } catch (IOException e) {
                CreateMessageActivity createMessageActivity2 = this.uploader.activity;
                createMessageActivity2.showMessage(createMessageActivity2.getResources().getString(R.string.image_loading_failed));
            }
        } catch (JSONException e2) {
            CreateMessageActivity createMessageActivity3 = this.uploader.activity;
            createMessageActivity3.showMessage(createMessageActivity3.getResources().getString(R.string.image_loading_failed));
        }
    }
}
