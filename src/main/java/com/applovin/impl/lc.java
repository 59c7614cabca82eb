/*
 * Handles a click in a dialog, with the body picked by kind. Case 1 reacts only to the first item
 * of the own-comment menu. It sends a multipart form with the user id, the comment id held in
 * tempString and the VIP status to the server's delete_message.php endpoint.
 * CommentResponseCallback handles the reply. Any other item, or any other kind, does nothing.
 */
package com.applovin.impl;

import android.content.DialogInterface;

import okhttp3.MultipartBody;
import okhttp3.Request;

import police.speed.gps.antiradar.CommentActivity;
import police.speed.gps.antiradar.CommentResponseCallback;

/** Lambda holder the app builds under this name: a dialog click listener that the int picks; case 1 is CommentActivity's own-comment menu. */
public final class lc implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public lc(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                // ActionClickListener own-comment menu: item 0 deletes the comment whose id is in tempString.
                if (which == 0) {
                    CommentActivity activity = (CommentActivity) target;
                    activity.playClickSound();
                    CommentActivity.ClientHolderF holder = activity.new ClientHolderF();
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("user_id", activity.getAppUserId());
                    // tempString must already hold the id of the chosen comment when the menu
                    // opens, or the wrong message or none is deleted.
                    builder.addFormDataPart("message_id", activity.tempString);
                    // vipStatus goes as its decimal string, for example 1 becomes "1".
                    builder.addFormDataPart("st_or_vip", String.valueOf(activity.vipStatus));
                    Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl,
                            "cities/messages/delete_message.php", new Request.Builder(), builder.build());
                    // The call is queued with OkHttp, so this returns at once and the callback
                    // runs later on OkHttp's worker thread.
                    holder.client.newCall(request).enqueue(new CommentResponseCallback(holder));
                }
                break;
            }
            default:
                break;
        }
    }
}
