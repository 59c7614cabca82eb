package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.content.Intent;
import android.view.View;

import police.speed.gps.antiradar.MessageActivity;
import police.speed.gps.antiradar.OpenImageActivity;

/** Lambda holder the app builds under this name: a click listener that the int picks; case 1 opens a city message's picture. */
public final class a implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public a(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // MessageActivity row picture: open it full size.
                MessageActivity activity = ((MessageActivity.MessageAdapter) target).activity;
                MessageActivity.Message message = (MessageActivity.Message) item;
                activity.playClickSound();
                Intent intent = new Intent(activity.context, OpenImageActivity.class);
                intent.putExtra("image_url", message.serverUrl + "images/groups/messages/large/" + message.messageId.substring(0, 3) + "/" + message.messageId + ".jpg");
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
