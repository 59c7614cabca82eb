package androidx.lifecycle;

import java.util.HashSet;

import police.speed.gps.antiradar.CommentActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 remembers a comment like. */
public final class b implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public b(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // CommentLikeListener: the liked comment id joins "commidlike".
                CommentActivity activity = ((CommentActivity.CommentAdapter) target).activity;
                String commentId = ((CommentActivity.Comment) item).commentId;
                HashSet<String> ids = new HashSet<>(activity.prefs.getStringSet("commidlike", new HashSet<>()));
                ids.add(commentId);
                activity.prefs.edit().putStringSet("commidlike", ids).apply();
                activity.loadCommentLikes();
                break;
            }
            default:
                break;
        }
    }
}
