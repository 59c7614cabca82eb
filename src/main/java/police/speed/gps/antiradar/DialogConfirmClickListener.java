/*
 * Positive-button handler shared by two dialogs and selected by kind. Kind 0 posts the text typed
 * in CommentActivity's replyInput as a new comment through a multipart form. Every other kind has
 * MyProfileActivity send an UploadSmallImageRequest. The context must be the activity type its
 * kind expects, or the cast throws.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity context;

    public DialogConfirmClickListener(AppCompatActivity context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppCompatActivity context = this.context;
        switch (this.kind) {
            case 0:
                CommentActivity commentActivity = (CommentActivity) context;
                commentActivity.playClickSound();
                // The text is read into text here and read again for the emptiness check. An empty
                // field skips the request but still cancels the dialog.
                String text = commentActivity.replyInput.getText().toString();
                if (!commentActivity.replyInput.getText().toString().isEmpty()) {
                    // The typed text goes into imageUrl, and the comment_text part below is filled
                    // from that field.
                    commentActivity.imageUrl = text;
                    CommentActivity.ClientHolderD clientHolderD = commentActivity.new ClientHolderD();
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("user_id", commentActivity.getAppUserId());
                    builder.addFormDataPart("message_id", commentActivity.messageId);
                    // answer_id is always sent as an empty string.
                    builder.addFormDataPart("answer_id", "");
                    builder.addFormDataPart("comment_text", commentActivity.imageUrl);
                    builder.addFormDataPart("vip_status", commentActivity.vipStatus);
                    MultipartBody form = builder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    // serverUrl is joined directly to the path, so it has to end with its own
                    // slash.
                    requestBuilder.url(commentActivity.serverUrl + "cities/comments/create_comment.php");
                    requestBuilder.post(form);
                    Request request = requestBuilder.build();
                    OkHttpClient okHttpClient = clientHolderD.client;
                    // The request runs asynchronously and its result goes to
                    // CommentFailureCallback.
                    okHttpClient.newCall(request).enqueue(new CommentFailureCallback(clientHolderD));
                }
                // The dialog is cancelled whether or not a request was sent.
                dialog.cancel();
                return;
            // This branch does not cancel the dialog.
            default:
                MyProfileActivity myProfileActivity = (MyProfileActivity) context;
                MyProfileActivity.UploadSmallImageRequest.send(myProfileActivity.new UploadSmallImageRequest());
                return;
        }
    }
}
