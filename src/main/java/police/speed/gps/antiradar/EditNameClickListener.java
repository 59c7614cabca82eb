/*
 * Click handler for editing the profile name. A signed-in user gets a dialog inflated from
 * profile_edit, whose text field is stored on the activity as nameEditText. Save is handled by
 * ProfileSaveDialogListener and Cancel by DialogActionListener, both built with code 1. Anyone
 * else only sees the sign-in message.
 */
package police.speed.gps.antiradar;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public final class EditNameClickListener implements View.OnClickListener {

    public final MyProfileActivity activity;

    public EditNameClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyProfileActivity a = activity;
        a.playClickSound();
        if (a.signedIn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(a);
            View view = View.inflate(a.activityInstance, R.layout.profile_edit, null);
            // The field is stored on the activity before the dialog is shown, replacing any field
            // left from an earlier dialog.
            a.nameEditText = (EditText) view.findViewById(R.id.editTextProfileName);
            builder.setView(view);
            builder.setTitle(R.string.change_name);
            builder.setPositiveButton(R.string.save, new ProfileSaveDialogListener(a, 1))
                    .setNegativeButton(R.string.cancel, new DialogActionListener(a, 1));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            a.showMessage(a.getResources().getString(R.string.sign_in_or_create_profile));
        }
    }
}
