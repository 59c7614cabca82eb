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
    public final Object a;
    public final int b;

    public d(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        switch (b) {
            case 3: {
                PrivacyActivity activity = (PrivacyActivity) a;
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
        if (b != 2 || data == null || data.getLink() == null) {
            return;
        }
        MainActivity activity = (MainActivity) a;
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
