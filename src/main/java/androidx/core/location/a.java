/*
 * Runs one of two bodies picked by a, with b as target and c as item. Kind 9 hides PayActivity's
 * paywall and spinner and shows string c as subtitle; kind 8 adds a message id to
 * MessageActivity's "mesidlike" preference set and reloads likes; other kinds do nothing.
 */
package androidx.core.location;

import android.view.View;

import java.util.HashSet;

import police.speed.gps.antiradar.MessageActivity;
import police.speed.gps.antiradar.PayActivity;

/**
 * Merged runnable; kind picks the body. Kind 9: PayActivity shows the subscription info in place of
 * the paywall.
 */
public final class a implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public a(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (a) {
            case 9: {
                PayActivity activity = (PayActivity) b;
                activity.hideViews();
                activity.loadingProgress.setVisibility(View.GONE);
                activity.subtitleText.setText((String) c);
                break;
            }
            case 8: {
                // MessageItemClickListener: the liked id joins "mesidlike".
                MessageActivity activity = ((MessageActivity.MessageAdapter) b).activity;
                String messageId = ((MessageActivity.Message) c).messageId;
                // The set is copied because the one getStringSet returns must not be changed; a
                // missing key starts from empty, and an id already there is added without effect.
                HashSet<String> ids = new HashSet<>(activity.preferences.getStringSet("mesidlike", new HashSet<>()));
                ids.add(messageId);
                activity.preferences.edit().putStringSet("mesidlike", ids).apply();
                activity.loadLikedMessages();
                break;
            }
            default:
                break;
        }
    }
}
