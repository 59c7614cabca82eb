/*
 * Handles the comment options dialog. Item 0 reports the comment whose id the activity holds in
 * tempString, posting user_id and comment_id as a multipart form to the comments report endpoint.
 * Item 1 blocks or unblocks the comment's author through the activity. blockUser carries the
 * author's current state, so true leads to unblockUser and false leads to blockUser. Any other
 * item index does nothing.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

import okhttp3.Call;

public final class CommentOptionsClickListener implements DialogInterface.OnClickListener {

    public final CommentActivity activity;
    public final boolean blockUser;
    public final String commentUserId;

    public CommentOptionsClickListener(CommentActivity activity, boolean blockUser, String commentUserId) {
        this.activity = activity;
        this.blockUser = blockUser;
        this.commentUserId = commentUserId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommentActivity a = activity;
        if (which == 0) {
            // Report the selected comment to the server
            a.playClickSound();
            CommentActivity.ClientHolderJ holder = a.new ClientHolderJ();
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            builder.addFormDataPart("user_id", a.getAppUserId());
            builder.addFormDataPart("comment_id", a.tempString);
            okhttp3.MultipartBody body = builder.build();
            okhttp3.Request.Builder rb = new okhttp3.Request.Builder();
            okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), a.serverUrl,
                    "cities/comments/report_comment.php", rb, body);
            Call call = holder.client.newCall(request);
            // The result is handled by CommentFetchCallback, which is tied to the holder that owns
            // the client.
            call.enqueue(new CommentFetchCallback(holder));

        } else if (which == 1) {
            if (blockUser) {
                a.unblockUser(commentUserId);
            } else {
                a.blockUser(commentUserId);
            }
        }
    }
}
