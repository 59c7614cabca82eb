package androidx.media3.exoplayer.audio;

import police.speed.gps.antiradar.R;
import java.util.HashSet;

import police.speed.gps.antiradar.FeedActivity;
import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.MarkerCreateCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 2 remembers a feed like. */
public final class i implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public i(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // FeedItemLikeClickListener: the liked id joins "mesidlike".
                FeedActivity activity = ((FeedActivity.FeedAdapter) target).activity;
                String messageId = ((FeedActivity.FeedItem) item).messageId;
                HashSet<String> ids = new HashSet<>(activity.prefs.getStringSet("mesidlike", new HashSet<>()));
                ids.add(messageId);
                activity.prefs.edit().putStringSet("mesidlike", ids).apply();
                activity.loadLikedMessages();
                break;
            }
            case 3: {
                // MarkerCreateCallback: a marker sent again after a failure got through
                MainActivity activity = ((MarkerCreateCallback) target).holder.owner;
                activity.informations(activity.getResources().getString(R.string.marker_create_toast));
                break;
            }
            default:
                break;
        }
    }
}
