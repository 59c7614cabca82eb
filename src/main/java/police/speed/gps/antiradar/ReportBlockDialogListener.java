/*
 * Handles the choice made in a dialog on another user's profile. Item 0 reports the user to the
 * server, and item 1 blocks or unblocks them in local settings. Blocked ids are kept as a string
 * set under the blockuserid key, and after each change the profile is reloaded so the screen shows
 * the new state.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class ReportBlockDialogListener implements DialogInterface.OnClickListener {
    public final OtherProfileActivity activity;

    public ReportBlockDialogListener(OtherProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OtherProfileActivity activity = this.activity;
        if (which == 0) {
            activity.playClickSound();
            OtherProfileActivity.ProfileRefresher refresher = activity.new ProfileRefresher();
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            // The form type makes user_id go out as a multipart form field.
            builder.setType(okhttp3.MultipartBody.FORM);
            // selectedUserId is sent as the reported user id.
            builder.addFormDataPart("user_id", activity.selectedUserId);
            okhttp3.MultipartBody formBody = builder.build();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverBaseUrl, "users/profiles/user_report.php",
                    requestBuilder, formBody);
            // The report is sent asynchronously on the refresher's own client, and
            // OtherProfileCallback receives the reply.
            refresher.client.newCall(request).enqueue(new OtherProfileCallback(refresher));
            return;
        } else if (which == 1) {
            // When blocked is set, the click removes selectedUserId from the stored set; otherwise
            // it adds the id.
            if (activity.blocked) {
                String blockedId = activity.selectedUserId;
                // With no stored set there is nothing to remove, so neither the settings nor the
                // profile change.
                if (activity.settings.contains("blockuserid")) {
                    Set<String> stringSet = activity.settings.getStringSet("blockuserid", new HashSet<>());
                    Objects.requireNonNull(stringSet);
                    Collection collection = (Collection) stringSet;
                    // Edits go to a new HashSet copied from the stored one, because a set returned
                    // by SharedPreferences must not be changed in place.
                    HashSet set = new HashSet<>(collection);
                    set.remove(blockedId);
                    activity.settings.edit().putStringSet("blockuserid", set).apply();
                    activity.loadProfile();
                    return;
                }
                return;
            }
            String blockedId = activity.selectedUserId;
            if (activity.settings.contains("blockuserid")) {
                Set<String> stringSet = activity.settings.getStringSet("blockuserid", new HashSet<>());
                Objects.requireNonNull(stringSet);
                Collection collection = (Collection) stringSet;
                HashSet set = new HashSet<>(collection);
                // Adding an id that is already in the set leaves it unchanged, so repeated blocks
                // store the id only once.
                set.add(blockedId);
                activity.settings.edit().putStringSet("blockuserid", set).apply();
            } else {
                // On the first block ever, a new set holding just this id is stored.
                HashSet<String> set = new HashSet<>();
                set.add(blockedId);
                activity.settings.edit().putStringSet("blockuserid", set).apply();
            }
            activity.loadProfile();
            return;
        }
    }
}
