/*
 * Options dialog listener for a message in CommentActivity. Reporting posts a multipart form with
 * the app user id, the message id and vipStatus through a new ClientHolderE's client, and
 * CommentRefreshCallback2 handles the reply. Blocking picks its direction from
 * CommentActivity.blocked.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;


/**
 * Item 0 reports the message. Item 1 blocks or unblocks the user given by userId. Any other index
 * does nothing.
 */
public final class ReportMessageDialogListener implements DialogInterface.OnClickListener {
    public final CommentActivity activity;
    public final String userId;

    public ReportMessageDialogListener(CommentActivity commentActivity, String userId) {
        this.activity = commentActivity;
        this.userId = userId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CommentActivity commentActivity = this.activity;
        String userId = this.userId;
        if (which == 0) {
            commentActivity.playClickSound();
            CommentActivity.ClientHolderE reportCallback = commentActivity.new ClientHolderE();
            okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
            formBuilder.setType(okhttp3.MultipartBody.FORM);
            formBuilder.addFormDataPart("user_id", commentActivity.getAppUserId());
            // The message id comes from tempString, not from userId; userId is used only for blocking.
            formBuilder.addFormDataPart("message_id", commentActivity.tempString);
            formBuilder.addFormDataPart("st_or_vip", String.valueOf(commentActivity.vipStatus));
            okhttp3.MultipartBody body = formBuilder.build();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            // serverUrl, the report_message.php path, the builder and the body are passed to a.b,
            // which returns the request that gets enqueued.
            okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), commentActivity.serverUrl,
                    "cities/messages/report_message.php", builder, body);
            reportCallback.client.newCall(request).enqueue(new CommentRefreshCallback2(reportCallback));
        } else if (which == 1) {
            // When blocked is already set the user is unblocked, otherwise blocked. No click sound
            // plays for this item, unlike item 0.
            if (commentActivity.blocked) {
                commentActivity.unblockUser(userId);
            } else {
                commentActivity.blockUser(userId);
            }
        }
    }
}
