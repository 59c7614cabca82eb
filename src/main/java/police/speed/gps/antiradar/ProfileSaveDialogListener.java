/*
 * Dialog button handler used by two screens. Mode 0 treats the activity as MainActivity and only
 * plays the click sound and cancels. Any other mode treats it as MyProfileActivity, may send a
 * name change, and then cancels.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class ProfileSaveDialogListener implements DialogInterface.OnClickListener {
    /**
     * Must match the activity's real type, otherwise the cast in onClick throws
     * ClassCastException.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public ProfileSaveDialogListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                ((MainActivity) this.activity).playClickSound();
                dialog.cancel();
                break;
            default:
                MyProfileActivity profile = (MyProfileActivity) this.activity;
                profile.playClickSound();
                // For example, "driver1" is stored in userName and sent, while an empty field, the
                // anonim_text value or "0" sends nothing. The dialog is cancelled in every case.
                if (!profile.nameEditText.getText().toString().isEmpty()) {
                    String name = profile.nameEditText.getText().toString();
                    // The name is sent only when it is non-empty, differs from string resource
                    // anonim_text and is not "0".
                    if (!name.equals(profile.getResources().getString(R.string.anonim_text)) && !name.equals("0")) {
                        profile.userName = name;
                        // userName is set before sending, and the shown response callbacks clear
                        // it again after a successful reply.
                        MyProfileActivity.ChangeNameRequest.send(profile.new ChangeNameRequest());
                    }
                }

                dialog.cancel();
        }

    }
}
