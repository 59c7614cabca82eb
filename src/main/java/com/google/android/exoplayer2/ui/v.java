package com.google.android.exoplayer2.ui;

import police.speed.gps.antiradar.R;
import police.speed.gps.antiradar.MainCancelClickListener;
import police.speed.gps.antiradar.InternetSettingsClickListener;
import androidx.appcompat.app.AlertDialog;
import police.speed.gps.antiradar.MainActivity;
import android.content.Intent;
import android.view.View;

import police.speed.gps.antiradar.MenuActivity;
import police.speed.gps.antiradar.ProfileResponseCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 4 shares the app from MenuActivity, case 5 hides MyProfileActivity's progress bar. */
public final class v implements Runnable {
    public final Object target;
    public final int kind;

    public v(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // MenuActivity "tell friends", started on a thread: the chooser opens on the UI thread.
                MenuActivity menu = (MenuActivity) target;
                menu.runOnUiThread(() -> {
                    menu.progressBar.setVisibility(View.GONE);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + menu.getPackageName());
                    menu.startActivity(Intent.createChooser(share, null));
                });
                break;
            }
            case 5:
                // ProfileResponseCallback: the profile is shown.
                ((ProfileResponseCallback) target).holder.activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 3: {
                // no connection: offer the internet settings, once until answered
                MainActivity activity = (MainActivity) target;
                if (activity.isFinishing()) {
                    return;
                }
                activity.internetDialogShown = true;
                new AlertDialog.Builder(activity).setTitle(R.string.standart_alert_title).setMessage(R.string.toast_server_unavailable)
                        .setPositiveButton(R.string.ok_button_text, new InternetSettingsClickListener(activity))
                        .setNegativeButton(R.string.cancel_button_text, new MainCancelClickListener(activity)).create().show();
                break;
            }
            default:
                break;
        }
    }
}
