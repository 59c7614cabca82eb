package androidx.media3.exoplayer.offline;

import android.view.View;

import police.speed.gps.antiradar.MessageActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 8 reloads MessageActivity's list. */
public final class d implements Runnable {
    public final Object target;
    public final int kind;

    public d(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                // MessageActivity.reloadMessages: while a load is under way its rows redraw the list; otherwise
                // the list is loaded afresh (room, radius or block list changed, a message was added or deleted).
                MessageActivity activity = (MessageActivity) target;
                activity.listView.setAdapter(activity.adapter);
                if (!activity.messagesLoaded) {
                    MessageActivity.messages.clear();
                    activity.listView.setAdapter(activity.adapter);
                    activity.loadDirection = 0;
                    activity.startMessage = 0;
                    activity.endMessage = 0;
                    activity.progressBar.setVisibility(View.VISIBLE);
                    MessageActivity.MessageLoader.requestMessages(activity.new MessageLoader());
                }
                break;
            }
            default:
                break;
        }
    }
}
