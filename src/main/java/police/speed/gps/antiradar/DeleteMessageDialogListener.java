/*
 * Dialog item listener for CommentActivity that deletes a message. Item 0 plays the click sound
 * and builds a multipart form with the app user id, the message id held in tempString and
 * vipStatus. The form is sent asynchronously to delete_message.php through a new CommentLoader's
 * client, and CommentPostCallback handles the reply. Any other index does nothing.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

public final class DeleteMessageDialogListener implements DialogInterface.OnClickListener {
    public final CommentActivity activity;

    public DeleteMessageDialogListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CommentActivity commentActivity = this.activity;
        if (which == 0) {
            commentActivity.playClickSound();
            CommentActivity.CommentLoader commentLoader = commentActivity.new CommentLoader();
            okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
            formBuilder.setType(okhttp3.MultipartBody.FORM);
            formBuilder.addFormDataPart("user_id", commentActivity.getAppUserId());
            formBuilder.addFormDataPart("message_id", commentActivity.tempString);
            formBuilder.addFormDataPart("st_or_vip", String.valueOf(commentActivity.vipStatus));
            okhttp3.MultipartBody body = formBuilder.build();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            // serverUrl, the path, the builder and the form body are all passed to a.b, which
            // returns the request that is then enqueued.
            okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), commentActivity.serverUrl,
                    "cities/messages/delete_message.php", builder, body);
            commentLoader.client.newCall(request).enqueue(new CommentPostCallback(commentLoader));
            return;
        }
    }
}
