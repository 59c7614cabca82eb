package com.mbridge.msdk.config.dynamic.baseview;

import police.speed.gps.antiradar.R;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import police.speed.gps.antiradar.MessageActivity;
import police.speed.gps.antiradar.MessageDialogClickListener;

/** Lambda holder the app builds under this name: a click listener that the int picks; case 2 is MessageActivity's "new message" button. */
public final class d implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // MessageActivity "new message" button: signed in and terms accepted, or the matching dialog.
                MessageActivity activity = (MessageActivity) target;
                if (activity.account == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                    builder.setTitle(R.string.standart_alert_title).setMessage(activity.getResources().getString(R.string.alert_sign_in_required))
                            .setPositiveButton(R.string.ok_button_text, new MessageDialogClickListener(activity));
                    builder.create().show();
                } else if (activity.preferences.contains("termsofuse") && activity.preferences.getInt("termsofuse", 0) == 1) {
                    activity.openCreateMessage();
                } else {
                    activity.showTermsDialog();
                }
                break;
            }
            default:
                break;
        }
    }
}
