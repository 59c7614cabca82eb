/*
 * Handles a click in one of two ways chosen by type. Type 0 opens a report/block menu for a feed
 * item. Any other type dismisses a dialog and opens the terms-of-use screen from the profile
 * activity. The first and second fields carry the objects each branch casts to, so whoever creates
 * this listener must pair the type with matching objects, or onClick throws ClassCastException.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 has its own case, and every other value takes the
     * profile branch.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public ActionClickListener2(int type, Object firstParam, Object secondParam) {
        this.type = type;
        this.first = firstParam;
        this.second = secondParam;
    }

    @Override
    public final void onClick(View view) {
        String messageId;
        AlertDialog dialog;
        switch (type) {
            case 0:
                FeedActivity.FeedAdapter holder = (FeedActivity.FeedAdapter) first;
                FeedActivity activity = holder.activity;
                activity.playSound();
                messageId = ((FeedActivity.FeedItem) second).messageId;
                // messageId must be numeric; otherwise NumberFormatException is thrown before any
                // dialog appears.
                long userId = Long.parseLong(String.valueOf(messageId));
                // A linear scan of the activity's blocked list decides which label the second menu
                // item shows, and a null list counts as not blocked. For example, with blockedIds
                // {5, 12} and messageId "12", blocked becomes true and the unblock label is used.
                long[] blockedIds = activity.blockedUserIds;
                boolean blocked = false;
                if (blockedIds != null) {
                    for (long u : blockedIds) {
                        if (u == userId) {
                            blocked = true;
                            break;
                        }
                    }
                }
                // Stored on the activity before the menu is built, so the activity holds the
                // chosen message id while the menu is open.
                activity.reportMessageId = messageId;
                String reportItem = activity.getResources().getString(R.string.report_user);
                String blockItem;
                if (blocked)
                    blockItem = activity.getResources().getString(R.string.unblock_user);
                else
                    blockItem = activity.getResources().getString(R.string.block_user);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Item 0 is report, item 1 block/unblock; the listener gets blocked to choose the
                // action.
                builder.setItems(new String[]{reportItem, blockItem}, new FeedBlockDialogListener(activity, blocked, messageId));
                builder.setCancelable(true);
                builder.create().show();
                break;
            default:
                MyProfileActivity mp = (MyProfileActivity) first;
                dialog = (AlertDialog) second;
                dialog.dismiss();
                // The flag is set on the profile activity before the terms screen starts, and the
                // dialog is dismissed first so it does not stay over the profile.
                mp.needsTermsCheck = true;
                mp.startActivity(new Intent(mp.activityInstance, TermsOfUseActivity.class));
                break;
        }
    }
}
