/*
 * Confirm button of the profile terms dialog. If the box is ticked, it closes the dialog and
 * stores termsofuse = 1 in the activity's preferences. Otherwise it shows the must-agree message
 * and keeps the dialog open. Unlike the comment screen's version, nothing else opens after
 * acceptance.
 */
package police.speed.gps.antiradar;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

public final class TermsAcceptClickListener implements View.OnClickListener {

    public final MyProfileActivity activity;
    public final CheckBox termsCheckBox;
    public final AlertDialog termsDialog;

    public TermsAcceptClickListener(MyProfileActivity activity, CheckBox termsCheckBox, AlertDialog termsDialog) {
        this.activity = activity;
        this.termsCheckBox = termsCheckBox;
        this.termsDialog = termsDialog;
    }

    @Override
    public void onClick(View v) {
        if (termsCheckBox.isChecked()) {
            termsDialog.dismiss();
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putInt("termsofuse", 1);
            editor.apply();
        } else {
            activity.showMessage(activity.getResources().getString(R.string.terms_of_use_agree));
        }
    }
}
