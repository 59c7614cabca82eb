/*
 * Reads the reply to a request made through CommentActivity's ClientHolderE. A successful body
 * holding a non-empty JSON array shows the messageb string and clears tempString. Non-2xx codes,
 * read errors and bad JSON are swallowed, and transport failures are ignored.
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

public final class CommentRefreshCallback2 implements Callback {
    public final CommentActivity.ClientHolderE owner;

    public CommentRefreshCallback2(CommentActivity.ClientHolderE owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        CommentActivity.ClientHolderE owner = this.owner;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            Objects.requireNonNull(text);
            // An empty array "[]" does nothing, while [{}] or any longer array shows the message.
            if (new JSONArray(new JSONTokener(text)).length() != 0) {
                CommentActivity activity = owner.activity;
                String message = activity.getResources().getString(R.string.messageb);
                activity.showMessage(message);
                owner.activity.tempString = "";
            }
        } catch (IOException | JSONException ignored) {
        } finally {
            // The finally block closes the response on every path, including the non-2xx throw and
            // a successful read.
            response.close();
        }
    }

    /**
     * Transport failures produce no effect.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
    }
}
