package police.speed.gps.antiradar;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Handles the reply to a message report; a non-empty JSON array (report stored) is confirmed to
 * the user.
 */
public final class MessageCheckResponseCallback implements okhttp3.Callback {
    public final MessageActivity.ClientHolder callback;

    public MessageCheckResponseCallback(MessageActivity.ClientHolder messageCheckCallback) {
        this.callback = messageCheckCallback;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        MessageActivity.ClientHolder messageCheckCallback = this.callback;
        try {
            if (response.isSuccessful()) {
                JSONArray array;
                // Without a body the text stays empty, the JSONArray parse throws JSONException,
                // and the catch swallows it.
                String str = "";
                if (response.body() != null) {
                    str = response.body().string();
                }
                Objects.requireNonNull(str);
                array = new JSONArray(new JSONTokener(str));
                // An empty array falls through and nothing happens; only a non-empty one shows the
                // confirmation and clears selectedMessageId.
                if (array.length() != 0) {
                    MessageActivity activity = messageCheckCallback.activity;
                    String errorText = activity.getResources().getString(R.string.toast_report_sent);
                    activity.showError(errorText);
                    messageCheckCallback.activity.selectedMessageId = "";
                    return;
                }
            } else {
                // When isSuccessful() is false the response becomes an IOException that the catch swallows,
                // so the user sees nothing.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Unexpected code ");
                stringBuilder.append(response);
                response.close();
                throw new IOException(stringBuilder.toString());
            }
        } catch (IOException | JSONException unused) {
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
    }
}
