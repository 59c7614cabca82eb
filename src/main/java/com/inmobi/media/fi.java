/*
 * Handles clicks for three screens, chosen by the kind given at construction. Kind 4 opens a
 * user's large avatar, kind 2 posts a new city message as a multipart form, and kind 3 goes to the
 * chat through openScreenWithAd or openFeedActivity. Each branch casts target to the activity its
 * kind expects, so a mismatched pairing throws ClassCastException on click. Other kinds do
 * nothing.
 */
package com.inmobi.media;

import android.content.Intent;
import android.view.View;

import okhttp3.MultipartBody;
import okhttp3.Request;

import police.speed.gps.antiradar.CreateMessageActivity;
import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.MessageCreateResponseCallback;
import police.speed.gps.antiradar.OpenImageActivity;
import police.speed.gps.antiradar.OtherProfileActivity;

/** Lambda holder the app builds under this name: a View.OnClickListener that the int picks; case 4 opens OtherProfileActivity's avatar full size. */
public final class fi implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public fi(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                // OtherProfileActivity avatar: hasAvatar is 1 once the profile said the user has one.
                OtherProfileActivity activity = (OtherProfileActivity) target;
                activity.playClickSound();
                // With any other value, the click only plays its sound.
                if (activity.hasAvatar == 1) {
                    StringBuilder url = new StringBuilder();
                    // userId must be at least three characters long, because its first three
                    // characters are passed here; for 4821907 that is 482. The next line then
                    // appends the full id and .jpg.
                    androidx.constraintlayout.core.dsl.a.a(url, activity.serverBaseUrl, "images/users/avatars/large/", activity.userId.substring(0, 3), "/");
                    url.append(activity.userId).append(".jpg");
                    Intent intent = new Intent(activity.activity, OpenImageActivity.class);
                    intent.putExtra("image_url", url.toString());
                    activity.startActivity(intent);
                }
                break;
            }
            case 2: {
                // CreateMessageActivity send button: create the message (create_message.php); the reply
                // either closes the screen or, with a picture attached, starts the uploads. Blank text only clicks.
                CreateMessageActivity activity = (CreateMessageActivity) target;
                if (activity.soundEnabled) {
                    // Plays at volume 0.12 on both channels, priority 1, no loop and normal rate.
                    activity.soundPool.play(activity.soundId, 0.12f, 0.12f, 1, 0, 1.0f);
                }
                String text = activity.messageField.getText().toString();
                // Because of trim, whitespace-only text counts as blank, but the text itself is
                // sent untrimmed.
                if (text.trim().length() == 0) {
                    break;
                }
                // The flag and the visible bar are set together before the request is built.
                activity.progressVisible = true;
                activity.progressBar.setVisibility(View.VISIBLE);
                CreateMessageActivity.ApiClientHolder holder = activity.new ApiClientHolder();
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                // Every form field is a string, so the coordinates and vipStatus go through
                // String.valueOf; for example, latitude 55.75 is sent as 55.75.
                builder.addFormDataPart("user_id", activity.getAppUserId());
                builder.addFormDataPart("lat", String.valueOf(activity.latitude));
                builder.addFormDataPart("lon", String.valueOf(activity.longitude));
                builder.addFormDataPart("message_text", text);
                builder.addFormDataPart("vip_status", String.valueOf(activity.vipStatus));
                Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl,
                        "cities/messages/create_message.php", new Request.Builder(), builder.build());
                // enqueue returns at once, and OkHttp delivers the reply to
                // MessageCreateResponseCallback off the UI thread.
                holder.apiClient.newCall(request).enqueue(new MessageCreateResponseCallback(holder));
                break;
            }
            case 3: {
                // opens the chat screen, after an interstitial when one is due
                MainActivity activity = (MainActivity) target;
                activity.playClickSound();
                // An ad is due only after the subscription check has finished and the user is
                // neither premium nor ad-blocked. Until the check completes, the screen opens
                // directly.
                if (activity.subscriptionChecked && !activity.premium && !activity.adsBlocked) {
                    activity.chatPending = true;
                    activity.openScreenWithAd("chat");
                } else {
                    activity.openFeedActivity();
                }
                break;
            }
            default:
                break;
        }
    }
}
