package androidx.media3.exoplayer.video;

import java.util.HashSet;

import police.speed.gps.antiradar.MessageActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 forgets a city-message like. */
public final class j implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public j(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // MessageItemClickListener: the like is taken back, so the id leaves "mesidlike".
                MessageActivity activity = ((MessageActivity.MessageAdapter) target).activity;
                String messageId = ((MessageActivity.Message) item).messageId;
                HashSet<String> ids = new HashSet<>(activity.preferences.getStringSet("mesidlike", new HashSet<>()));
                ids.remove(messageId);
                activity.preferences.edit().putStringSet("mesidlike", ids).apply();
                activity.loadLikedMessages();
                break;
            }
            default:
                break;
        }
    }
}
