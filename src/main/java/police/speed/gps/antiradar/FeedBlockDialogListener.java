/*
 * Handles the feed's message options dialog by item index. Item 0 reports the current message to
 * the server, and item 1 adds the user to or removes them from the block list. The block list is
 * kept in the activity's SharedPreferences as a string set under blockuserid. Each change writes a
 * new copy of that set and is followed by loadBlockedUsers, so the activity reloads it. Any other
 * index does nothing.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

import police.speed.gps.antiradar.service.UserIdProvider;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class FeedBlockDialogListener implements DialogInterface.OnClickListener {
    public final FeedActivity activity;
    /**
     * Whether userId was already blocked when the dialog was built. It decides whether item 1
     * removes the id or adds it.
     */
    public final boolean blocked;
    public final String userId;

    public FeedBlockDialogListener(FeedActivity activity, boolean blocked, String userId) {
        this.activity = activity;
        this.blocked = blocked;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FeedActivity activity = this.activity;
        if (which == 0) {
            // Report the message to the server
            activity.playSound();

            // A new ClientHolder is made per report, and its httpClient sends the request. The
            // same holder is handed to the callback.
            FeedActivity.ClientHolder client = activity.new ClientHolder();

            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            builder.addFormDataPart("user_id", UserIdProvider.getUserId(activity.getContentResolver()));
            // reportMessageId is read from the activity when the item is clicked, not when the
            // dialog was created.
            builder.addFormDataPart("message_id", activity.reportMessageId);
            okhttp3.MultipartBody body = builder.build();

            okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), activity.serverUrl,
                    "groups/messages/report_message.php", new okhttp3.Request.Builder(), body);

            // The call is enqueued, so the server reply is handled on OkHttp's background thread
            // by FeedCheckCallback, not here.
            client.httpClient.newCall(request).enqueue(new FeedCheckCallback(client));
        } else if (which == 1) {
            // Unblock the user if already blocked, otherwise add them to the block list
            boolean blocked = this.blocked;
            String userId = this.userId;
            if (blocked) {
                // When blocked is true but no list is stored, nothing is written and
                // loadBlockedUsers is not called.
                if (activity.prefs.contains("blockuserid")) {
                    Set<String> stored = activity.prefs.getStringSet("blockuserid", new HashSet<>());
                    Objects.requireNonNull(stored);
                    // The set returned by getStringSet must not be modified, so a copy is edited
                    // and written back in its place.
                    HashSet<String> set = new HashSet<>(stored);
                    // Removing an id that is not in the set leaves the set unchanged, but it is
                    // still written and reloaded.
                    set.remove(userId);
                    activity.prefs.edit().putStringSet("blockuserid", set).apply();
                    activity.loadBlockedUsers();
                }
            } else {
                if (activity.prefs.contains("blockuserid")) {
                    Set<String> stored = activity.prefs.getStringSet("blockuserid", new HashSet<>());
                    Objects.requireNonNull(stored);
                    HashSet<String> set = new HashSet<>(stored);
                    // Adding an id that is already present changes nothing, because the stored
                    // value is a set.
                    set.add(userId);
                    activity.prefs.edit().putStringSet("blockuserid", set).apply();
                } else {
                    // The first block creates the list with this single id.
                    HashSet<String> set = new HashSet<>();
                    set.add(userId);
                    activity.prefs.edit().putStringSet("blockuserid", set).apply();
                }

                activity.loadBlockedUsers();
            }
        }
    }
}
