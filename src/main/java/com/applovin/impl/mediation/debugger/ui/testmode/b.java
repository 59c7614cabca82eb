package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;
import androidx.appcompat.app.AlertDialog;
import police.speed.gps.antiradar.DialogActionListener;
import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.MainExitDialogListener;
import police.speed.gps.antiradar.R;

/** Lambda holder the app builds under this name: a View.OnClickListener that the int picks. */
public final class b implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // the average-speed readout is a premium feature: explain it and offer the premium screen
                MainActivity activity = (MainActivity) target;
                activity.playClickSound();
                if (!activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setTitle(R.string.standart_alert_title).setMessage(R.string.question_alert_text)
                            .setPositiveButton(R.string.ok_button_text, new DialogActionListener(activity, 0))
                            .setNegativeButton(R.string.cancel_button_text, new MainExitDialogListener(activity)).create().show();
                }
                break;
            }
            default:
                break;
        }
    }
}
