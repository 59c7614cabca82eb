/*
 * Confirm button of the comment terms dialog. With the box ticked, it closes the dialog, opens the
 * reply dialog and stores termsofuse = 1 in prefs. Unticked, it only shows the must-agree message
 * and leaves the dialog open.
 */
package police.speed.gps.antiradar;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

public final class CommentTermsClickListener implements View.OnClickListener {

    public final CommentActivity activity;
    public final CheckBox termsCheckBox;
    public final AlertDialog termsDialog;

    public CommentTermsClickListener(CommentActivity activity, CheckBox termsCheckBox, AlertDialog termsDialog) {
        this.activity = activity;
        this.termsCheckBox = termsCheckBox;
        this.termsDialog = termsDialog;
    }

    @Override
    public void onClick(View v) {
        CommentActivity a = activity;
        if (termsCheckBox.isChecked()) {
            termsDialog.dismiss();
            a.showReplyDialog();
            // The consent flag is written after the reply dialog is already showing, and it stays
            // in the activity's preferences across launches.
            SharedPreferences.Editor editor = a.prefs.edit();
            editor.putInt("termsofuse", 1);
            editor.apply();
        } else {
            a.showMessage(a.getResources().getString(R.string.terms_of_use_agree));
        }
    }
}
