package com.inmobi.media;

import java.util.HashSet;

import police.speed.gps.antiradar.CommentActivity;
import police.speed.gps.antiradar.MyProfileActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 4 reloads MyProfileActivity's profile. */
public final class ti implements Runnable {
    public final Object target;
    public final int kind;

    public ti(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // MyProfileActivity.waitAndRefresh: reload the profile (and with it the avatar).
                MyProfileActivity activity = (MyProfileActivity) target;
                MyProfileActivity.LoadProfileRequest.send(activity.new LoadProfileRequest());
                break;
            }
            case 2: {
                // CommentLikeClickListener: the liked message id joins "mesidlike".
                CommentActivity activity = (CommentActivity) target;
                HashSet<String> ids = new HashSet<>(activity.prefs.getStringSet("mesidlike", new HashSet<>()));
                ids.add(activity.messageId);
                activity.prefs.edit().putStringSet("mesidlike", ids).apply();
                activity.loadMessageLikes();
                break;
            }
            default:
                break;
        }
    }
}
