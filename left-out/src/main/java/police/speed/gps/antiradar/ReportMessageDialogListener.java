package police.speed.gps.antiradar;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Item 0 reports the message. Item 1 blocks or unblocks the user given by text. Any other index
 * does nothing.
 */
public final class ReportMessageDialogListener implements DialogInterface.OnClickListener {
    public final CommentActivity activity;
    public final String text;

    public ReportMessageDialogListener(CommentActivity commentActivity, String str) {
        this.activity = commentActivity;
        this.text = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList arrayList = CommentActivity.comments;
        CommentActivity commentActivity = this.activity;
        String str = this.text;
        // Sends user id, message id and VIP status as a form; CommentRefreshCallback2 receives the
        // reply.
        if (i == 0) {
            commentActivity.showProgress();
            CommentActivity.ReportCallback reportCallback = commentActivity.new ReportCallback();
            okhttp3.x.a formBuilder = new okhttp3.x.a();
            formBuilder.d(okhttp3.x.f);
            formBuilder.a("user_id", commentActivity.getUserId());
            // The message id comes from tempString, not from text; text is used only for blocking.
            formBuilder.a("message_id", commentActivity.tempString);
            formBuilder.a("st_or_vip", String.valueOf(commentActivity.vipStatus));
            okhttp3.x body = formBuilder.c();
            okhttp3.a0.a builder = new okhttp3.a0.a();
            okhttp3.a0 request = androidx.media3.common.text.a.b(new StringBuilder(), commentActivity.serverUrl,
                    "cities/messages/report_message.php", builder, body);
            reportCallback.client.a(request).c(new CommentRefreshCallback2(reportCallback));
        } else if (i == 1) {
            // The current blocked state decides direction, so the same item toggles.
            if (commentActivity.blocked) {
                commentActivity.unblockUser(str);
            } else {
                commentActivity.blockUser(str);
            }
        } else {
            commentActivity.getClass();
        }
    }
}
