package com.applovin.impl.mediation.ads;

import java.util.HashSet;

import police.speed.gps.antiradar.FeedActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 forgets a feed like. */
public final class h implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public h(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // FeedItemLikeClickListener: the like is taken back, so the id leaves "mesidlike".
                FeedActivity activity = ((FeedActivity.FeedAdapter) target).activity;
                String messageId = ((FeedActivity.FeedItem) item).messageId;
                HashSet<String> ids = new HashSet<>(activity.prefs.getStringSet("mesidlike", new HashSet<>()));
                ids.remove(messageId);
                activity.prefs.edit().putStringSet("mesidlike", ids).apply();
                activity.loadLikedMessages();
                break;
            }
            default:
                break;
        }
    }
}
