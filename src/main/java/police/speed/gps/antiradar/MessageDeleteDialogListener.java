package police.speed.gps.antiradar;

import android.content.DialogInterface;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import police.speed.gps.antiradar.service.ApiClient;

/**
 * Only the first dialog entry (index 0) does anything; other indices are ignored.
 */
public final class MessageDeleteDialogListener implements DialogInterface.OnClickListener {
    public final MessageActivity activity;
    public final String messageServerUrl;

    public MessageDeleteDialogListener(MessageActivity messageActivity, String messageServerUrl) {
        this.activity = messageActivity;
        this.messageServerUrl = messageServerUrl;
    }

    @Override 
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            this.activity.playClickSound();
            // If the message's server URL contains this activity's serverUrl, the message is deleted
            // through DeleteMessageTask alone, with no extra request.
            if (this.messageServerUrl.contains(this.activity.serverUrl)) {
                MessageActivity.DeleteMessageTask.deleteMessage(this.activity.new DeleteMessageTask());
                return;
            }
            // The message belongs to another server: post the delete request there
            this.activity.deleteServerUrl = this.messageServerUrl;
            // The request URL is deleteServerUrl followed by the PHP path, so the message's server
            // serves as the base address here.
            OkHttpClient client = ApiClient.client;
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            bodyBuilder.addFormDataPart("user_id", this.activity.getAppUserId());
            bodyBuilder.addFormDataPart("message_id", this.activity.selectedMessageId);
            bodyBuilder.addFormDataPart("vip_status", String.valueOf(this.activity.vipStatus));
            MultipartBody body = bodyBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            client.newCall(androidx.media3.common.text.a.b(new StringBuilder(), this.activity.deleteServerUrl,
                    "cities/messages/delete_message.php", requestBuilder, body))
                    .enqueue(new EmptyCallback());
            // The local delete task runs right after the remote request is queued, without waiting
            // for its reply.
            MessageActivity.DeleteMessageTask.deleteMessage(this.activity.new DeleteMessageTask());
        }
    }
}
