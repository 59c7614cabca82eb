/*
 * Handles the reply of a poll for new feed comments. The body is read as a JSON array, and a
 * non-empty array makes the feed screen announce a new comment on its UI thread and clears its
 * reportMessageId. HTTP errors, I/O failures and malformed JSON are only printed to the log.
 */
package police.speed.gps.antiradar;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Проверка новых сообщений
 */
public final class FeedCheckCallback implements Callback {
    public final FeedActivity.ClientHolder feedTask;

    public FeedCheckCallback(FeedActivity.ClientHolder clientHolder) {
        feedTask = clientHolder;
    }

    @Override
    public final void onFailure(Call call, IOException ex) {
        ex.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                response.close();
                // The thrown IOException is caught at the end of this method, so a non-2xx status
                // just logs and returns.
                throw new IOException("Unexpected code " + response);
            }
            // получаем ответ в виде строки
            String body = "";
            // A missing body leaves an empty string, which org.json rejects as an array, so it
            // ends in the JSONException branch.
            if (response.body() != null) {
                body = response.body().string();
            }
            Objects.requireNonNull(body);
            // разбираем json
            JSONArray jsonArray = new JSONArray(new JSONTokener(body));
            // An empty array means nothing new, so no message is shown.
            if (jsonArray.length() != 0) {
                // если есть новые сообщения
                FeedActivity messageActivity = feedTask.activity;
                String message = messageActivity.getResources().getString(R.string.feed_new_comment);
                // показываем сообщение о новом сообщении
                // The message is shown through runOnUiThread because this callback runs on an
                // OkHttp worker thread.
                messageActivity.runOnUiThread(new com.google.android.exoplayer2.audio.v(2, messageActivity, message));
                feedTask.activity.reportMessageId = "";
            }
        } catch (JSONException incorrectJSON) {
            incorrectJSON.printStackTrace();
        } catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }
}
