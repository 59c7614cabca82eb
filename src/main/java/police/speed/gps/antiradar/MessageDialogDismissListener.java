package police.speed.gps.antiradar;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class MessageDialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public MessageDialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mode 0 cancels the dialog. Any other mode does nothing in this handler.
        switch (this.mode) {
            case 0:
                ArrayList messages = MessageActivity.messages;
                dialog.cancel();
                break;
            default:
                int flag = OtherProfileActivity.FLAG_NONE;
        }
    }
}
