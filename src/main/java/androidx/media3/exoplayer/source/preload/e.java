package androidx.media3.exoplayer.source.preload;

import android.app.ProgressDialog;
import android.content.Intent;

import java.util.HashSet;

import police.speed.gps.antiradar.CommentActivity;
import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 7 dismisses a progress dialog. */
public final class e implements Runnable {
    public final Object target;
    public final int kind;

    public e(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                // MyProfileActivity.dismissDialogOnUi: the dialog exists only when the upload opened one.
                ProgressDialog dialog = (ProgressDialog) target;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            case 5: {
                // CommentLikeClickListener: the message like is taken back, so the id leaves "mesidlike".
                CommentActivity activity = (CommentActivity) target;
                HashSet<String> ids = new HashSet<>(activity.prefs.getStringSet("mesidlike", new HashSet<>()));
                ids.remove(activity.messageId);
                activity.prefs.edit().putStringSet("mesidlike", ids).apply();
                activity.loadMessageLikes();
                break;
            }
            case 6: {
                // "tell friends": share the app's store link
                MainActivity activity = (MainActivity) target;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }
            default:
                break;
        }
    }
}
