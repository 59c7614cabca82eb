package police.speed.gps.antiradar;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Confirms deletion of a comment; only item 0 acts.
 */
public final class DeleteMessageDialogListener implements DialogInterface.OnClickListener {
    public final CommentActivity activity;

    public DeleteMessageDialogListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList arrayList = CommentActivity.comments;
        CommentActivity commentActivity = this.activity;
        if (i == 0) {
            // Progress is shown before the request is sent.
            commentActivity.showProgress();
            CommentActivity.CommentLoader commentLoader = commentActivity.new CommentLoader();
            okhttp3.x.a formBuilder = new okhttp3.x.a();
            formBuilder.d(okhttp3.x.f);
            formBuilder.a("user_id", commentActivity.getUserId());
            // Deletes the message whose id is in tempString, using the same form fields as the
            // report request.
            formBuilder.a("message_id", commentActivity.tempString);
            formBuilder.a("st_or_vip", String.valueOf(commentActivity.vipStatus));
            okhttp3.x body = formBuilder.c();
            okhttp3.a0.a builder = new okhttp3.a0.a();
            okhttp3.a0 request = androidx.media3.common.text.a.b(new StringBuilder(), commentActivity.serverUrl,
                    "cities/messages/delete_message.php", builder, body);
            commentLoader.client.a(request).c(new CommentPostCallback(commentLoader));
            return;
        }
        // Any other index does nothing.
        commentActivity.getClass();
    }
}
