package police.speed.gps.antiradar;

import android.app.Activity;

import com.applovin.impl.z8;

import java.io.IOException;

/**
 * Handles the create_comment reply (DialogConfirmClickListener): a successful response shows the
 * comment-sent text, any other the error text, and both reload the comments. onFailure does nothing.
 */
public final class CommentFailureCallback implements okhttp3.Callback {
    public final CommentActivity.ClientHolderD holder;

    public CommentFailureCallback(CommentActivity.ClientHolderD holder) {
        this.holder = holder;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        response.close();
        CommentActivity.ClientHolderD holder = this.holder;
        int text = response.isSuccessful() ? R.string.toast_comment_sent : R.string.textError;
        // showMessage is called from the OkHttp thread, while z8 is posted to the UI thread.
        holder.activity.showMessage(holder.activity.getResources().getString(text));
        Activity activity = holder.activity;
        activity.runOnUiThread(new z8(activity, 8));
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException ioException) {
    }
}
