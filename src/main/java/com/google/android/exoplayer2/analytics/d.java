package com.google.android.exoplayer2.analytics;

import police.speed.gps.antiradar.MainActivity;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import police.speed.gps.antiradar.ConsentFormDismissListener;
import police.speed.gps.antiradar.PrivacyActivity;

/**
 * Merged listener; kind picks the body. Kind 3: PrivacyActivity's consent info is updated, so the
 * consent form is loaded and shown when it is required.
 */
public final class d implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        OnSuccessListener<PendingDynamicLinkData> {
    public final Object target;
    public final int kind;

    public d(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        switch (kind) {
            case 3: {
                PrivacyActivity activity = (PrivacyActivity) target;
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissListener());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Kind 2: MainActivity was opened from a shared link; a city message ("msgid") opens its
     * comments and a feed message ("feedmesid") the feed, at the first position fix.
     */
    @Override
    public final void onSuccess(PendingDynamicLinkData data) {
        if (kind != 2 || data == null || data.getLink() == null) {
            return;
        }
        MainActivity activity = (MainActivity) target;
        String messageId = data.getLink().getQueryParameter("msgid");
        String feedMessageId = data.getLink().getQueryParameter("feedmesid");
        if (messageId != null) {
            activity.commentMessageId = messageId;
            activity.openComment = true;
        } else if (feedMessageId != null) {
            activity.repostId = feedMessageId;
            activity.openFeed = true;
        }
    }
}
