/*
 * Guards the reply action on the comment screen. Without an account it shows a sign-in-required
 * alert; without accepted terms it shows the terms dialog; otherwise it opens the reply dialog.
 */
package police.speed.gps.antiradar;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.inmobi.media.ph;

public final class CommentClickListener implements View.OnClickListener {

    public final CommentActivity activity;

    public CommentClickListener(CommentActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(View view) {
        CommentActivity parent = this.activity;
        if (parent.account == null) {
            AlertDialog.Builder b = new AlertDialog.Builder(parent.activity);
            b.setTitle(R.string.standart_alert_title).setMessage(parent.getResources().getString(R.string.alert_sign_in_required)).setPositiveButton(R.string.ok_button_text, new ph(parent, 1));
            b.create().show();
        } else if (parent.prefs.contains("termsofuse") &&
                parent.prefs.getInt("termsofuse", 0) == 1) {
            // Reached only when the "termsofuse" preference exists and equals 1; a missing key or
            // any other value falls through to the terms dialog.
            parent.showReplyDialog();
        } else {
            parent.showTermsDialog();
        }
    }
}
