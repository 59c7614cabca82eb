/*
 * Builds the action menu for another user's profile. On click it records the shown user as the
 * selected one and fills a two-entry list whose second label follows the current block state. It
 * then shows that list in a cancelable dialog whose choices go to ReportBlockDialogListener. Any
 * kind other than 1 does nothing.
 */
package com.mbridge.msdk.config.dynamic.baseview;

import police.speed.gps.antiradar.R;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import police.speed.gps.antiradar.OtherProfileActivity;
import police.speed.gps.antiradar.ReportBlockDialogListener;

/** Lambda holder the app builds under this name: a View.OnClickListener that the int picks; case 1 opens OtherProfileActivity's report/block menu. */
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
            case 1: {
                // OtherProfileActivity action button: item 0 reports, item 1 blocks or unblocks the shown user.
                OtherProfileActivity activity = (OtherProfileActivity) target;
                activity.playClickSound();
                // This is set on every click, so the selection matches the profile that was shown
                // when the menu opened.
                activity.selectedUserId = activity.userId;
                String[] items = new String[2];
                items[0] = activity.getResources().getString(R.string.report_user);
                // The label reflects blocked at click time; an open dialog keeps its label even if
                // that state changes.
                if (activity.blocked) {
                    items[1] = activity.getResources().getString(R.string.unblock_user);
                } else {
                    items[1] = activity.getResources().getString(R.string.block_user);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                builder.setItems(items, new ReportBlockDialogListener(activity));
                // Back dismisses the dialog with no item chosen.
                builder.setCancelable(true);
                builder.create().show();
                break;
            }
            default:
                break;
        }
    }
}
