/*
 * One click handler that serves two screens, picked by type. Type 0 expects a CommentActivity
 * target and AlertDialog data: it dismisses the dialog, sets ready and opens TermsOfUseActivity.
 * Any other type expects a FeedAdapter and a FeedItem, and opens the item's group content with
 * code 4 for mediaTotal 4, code 5 for 5, 6, 8 or 9, and code 6 otherwise.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class SwitchClickListener2 implements View.OnClickListener {

    public final int type;
    /**
     * These fields are untyped so that one class fits both cases. If they don't match the type,
     * the cast in onClick throws ClassCastException.
     */
    public final Object target;
    public final Object data;

    public SwitchClickListener2(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                CommentActivity a = (CommentActivity) target;
                AlertDialog dialog = (AlertDialog) data;
                dialog.dismiss();
                a.ready = true;
                Intent intent = new Intent(a.activity, TermsOfUseActivity.class);
                a.startActivity(intent);
                break;
            }
            default: {
                FeedActivity.FeedAdapter h = (FeedActivity.FeedAdapter) target;
                FeedActivity.FeedItem item = (FeedActivity.FeedItem) data;
                int layout = item.mediaTotal;
                if (layout == 4) {
                    FeedActivity.openGroupContent(h.activity, item.messageId, 4, layout, item.blurFlags, item.mediaServer, item.mediaFlags);
                } else if (layout == 5 || layout == 6 || layout == 8 || layout == 9) {
                    FeedActivity.openGroupContent(h.activity, item.messageId, 5, layout, item.blurFlags, item.mediaServer, item.mediaFlags);
                } else {
                    FeedActivity.openGroupContent(h.activity, item.messageId, 6, layout, item.blurFlags, item.mediaServer, item.mediaFlags);
                }
                break;
            }
        }
    }
}
