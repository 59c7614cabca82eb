/*
 * Handles the server reply after CreateMessageActivity creates a message. A successful reply is
 * read as a JSON array, and its first object describes the new message. With an image attached,
 * the returned id is kept and the small-image upload starts next; otherwise a UI task runs and the
 * creation toast is shown. An unsuccessful status, an unreadable body, bad JSON or a transport
 * failure each end with the generic error message. The finally block closes the response on every
 * path through onResponse, including the early returns.
 */
package police.speed.gps.antiradar;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MessageCreateResponseCallback implements okhttp3.Callback {
    public final CreateMessageActivity.ApiClientHolder callback;

    public MessageCreateResponseCallback(CreateMessageActivity.ApiClientHolder messageCreateCallback) {
        this.callback = messageCreateCallback;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        CreateMessageActivity activity;
        JSONArray array;
        JSONObject messageObject;
        CreateMessageActivity.ApiClientHolder messageCreateCallback = this.callback;
        try {
            if (response.isSuccessful()) {
                String string = "";
                if (response.body() != null) {
                    string = response.body().string();
                }
                Objects.requireNonNull(string);
                array = new JSONArray(new JSONTokener(string));
                // An empty array returns without telling the user anything, though finally still
                // closes the response.
                if (array.length() == 0) {
                    return;
                }
                messageObject = array.getJSONObject(0);
                activity = messageCreateCallback.activity;
                // With imageAttached set, the returned "mes_id" is stored in fileNamePrefix. A
                // missing key throws JSONException, which the catch swallows.
                if (activity.imageAttached) {
                    activity.fileNamePrefix = messageObject.getString("mes_id");
                    // fileNamePrefix is assigned before the uploader is created and started.
                    CreateMessageActivity.SmallImageUploader.uploadSmallImage(messageCreateCallback.activity.new SmallImageUploader());
                    return;
                }
                CreateMessageActivity context = activity.selfActivity;
                // requireNonNull throws NullPointerException when selfActivity is null, and that
                // exception is not among those caught here.
                Objects.requireNonNull(context);
                activity.runOnUiThread(new com.applovin.impl.sdk.network.g(context, 5));
                messageCreateCallback.activity.showMessage(messageCreateCallback.activity.getResources().getString(R.string.toast_message_created));
                return;
            }
            // When isSuccessful() is false the response becomes an IOException, and the user is told
            // that something went wrong.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Unexpected code ");
            stringBuilder.append(response);
            throw new IOException(stringBuilder.toString());
        } catch (IOException | JSONException exception) {
            messageCreateCallback.activity.showMessage(messageCreateCallback.activity.getResources().getString(R.string.textSomethingWrong));
        } finally {
            response.close();
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
        // A transport failure shows the same generic message as a bad reply.
        this.callback.activity.showMessage(this.callback.activity.getResources().getString(R.string.textSomethingWrong));
    }
}
