/*
 * Switches MessageActivity between all messages and favorites as tabs change, driven by the
 * activity's adsHidden flag. The dialog's button and its cancel action are handled by listeners
 * bound to the same activity.
 */
package police.speed.gps.antiradar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MessageActivity activity;

    public TabSelectedListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Tab 1 while adsHidden is false only shows a dialog and sets pendingDelete. With
        // adsHidden true, it sets vipStatus to "1", shows the favorites notice and reloads.
        if (tab.getPosition() == 1) {
            if (!activity.adsHidden) {
                new AlertDialog.Builder(activity.context)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.favorites_only)
                        .setPositiveButton(R.string.login_in, new MessageDialogClickListener(activity))
                        .setOnCancelListener(new MessageDismissListener(activity))
                        .create()
                        .show();
                activity.pendingDelete = true;
            } else {
                activity.vipStatus = "1";
                activity.showError(activity.getResources().getString(R.string.messages_favorites));
                activity.reloadMessages();
                activity.pendingDelete = false;
            }
        } else {
            // Any other tab acts only when adsHidden is true, where vipStatus "0" and a reload
            // restore the full list; with the flag false nothing happens.
            if (activity.adsHidden) {
                activity.vipStatus = "0";
                activity.showError(activity.getResources().getString(R.string.messages_all));
                activity.reloadMessages();
                activity.pendingDelete = false;
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
