package com.applovin.impl;

import police.speed.gps.antiradar.CommentActivity;
import police.speed.gps.antiradar.MyProfileActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 9 reloads MyProfileActivity's profile. */
public final class z8 implements Runnable {
    public final Object target;
    public final int kind;

    public z8(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                // ProfileUpdateCallback: the profile was created, so it is loaded.
                MyProfileActivity activity = (MyProfileActivity) target;
                MyProfileActivity.LoadProfileRequest.send(activity.new LoadProfileRequest());
                break;
            }
            case 8: {
                // CommentActivity: the comments changed (block list, new or deleted comment): load them again.
                CommentActivity activity = (CommentActivity) target;
                CommentActivity.comments.clear();
                activity.listView.setAdapter(activity.adapter);
                activity.loadDirection = 0;
                CommentActivity.CommentLoader loader = activity.new CommentLoader();
                loader.loadComments(loader);
                break;
            }
            default:
                break;
        }
    }
}
