package police.speed.gps.antiradar;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Handles the delete-message reply. An empty JSON array means nothing was deleted and changes
 * nothing.
 */
public final class MessageResponseCallback implements okhttp3.Callback {
    public final MessageActivity.DeleteMessageTask holder;

    public MessageResponseCallback(MessageActivity.DeleteMessageTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        MessageActivity.DeleteMessageTask holder = this.holder;
        try {
            // A non-2xx status, an unreadable body or invalid JSON end silently with no message.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            String string = body != null ? body.string() : "";
            Objects.requireNonNull(string);
            if (new JSONArray(new JSONTokener(string)).length() == 0) {
                return;
            }
            // A non-empty array means the message is gone: the text shows, messages reload (which
            // drops the row) and the selection is cleared.
            holder.activity.showError(holder.activity.getResources().getString(R.string.toast_message_deleted));
            holder.activity.reloadMessages();
            holder.activity.selectedMessageId = "";
        } catch (IOException | JSONException e) {
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException ioException) {
    }
}
