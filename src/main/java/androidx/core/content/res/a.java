package androidx.core.content.res;

import java.util.HashSet;

import police.speed.gps.antiradar.CommentActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 forgets a comment like. */
public final class a implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public a(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // CommentLikeListener: the comment like is taken back, so its id leaves "commidlike".
                CommentActivity activity = ((CommentActivity.CommentAdapter) target).activity;
                String commentId = ((CommentActivity.Comment) item).commentId;
                HashSet<String> ids = new HashSet<>(activity.prefs.getStringSet("commidlike", new HashSet<>()));
                ids.remove(commentId);
                activity.prefs.edit().putStringSet("commidlike", ids).apply();
                activity.loadCommentLikes();
                break;
            }
            default:
                break;
        }
    }
}
