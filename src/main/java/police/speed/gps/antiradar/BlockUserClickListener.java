/*
 * Handles the choice made in a message options dialog. Item 0 reports the selected message by
 * posting user_id, message_id and vip_status as a multipart form to the messages report endpoint.
 * Item 1 toggles the sender's id in the "blockuserid" string set kept in the activity's shared
 * preferences, then calls loadBlockedUsers so the activity re-reads the stored set. The block flag
 * is the sender's current state as passed in: true means this click removes the id, and false
 * means it adds it. Any other item index does nothing.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.HashSet;

import okhttp3.Call;

public final class BlockUserClickListener implements DialogInterface.OnClickListener {

    public final MessageActivity activity;
    public final boolean block;
    public final String userId;

    public BlockUserClickListener(MessageActivity activity, boolean block, String userId) {
        this.activity = activity;
        this.block = block;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageActivity a = activity;
        if (which == 0) {
            // Report the selected message to the server
            a.playClickSound();
            MessageActivity.ClientHolder holder = a.new ClientHolder();
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            builder.addFormDataPart("user_id", a.getAppUserId());
            builder.addFormDataPart("message_id", a.selectedMessageId);
            builder.addFormDataPart("vip_status", String.valueOf(a.vipStatus));
            okhttp3.MultipartBody body = builder.build();
            okhttp3.Request.Builder rb = new okhttp3.Request.Builder();
            okhttp3.Request request = androidx.media3.common.text.a.b(new StringBuilder(), a.serverUrl,
                    "cities/messages/report_message.php", rb, body);
            Call call = holder.client.newCall(request);
            // The response goes to MessageCheckResponseCallback, built with the same holder whose
            // client made the call.
            call.enqueue(new MessageCheckResponseCallback(holder));

        } else if (which == 1) {
            // When no set is stored yet, unblocking does nothing, and the reload is skipped as
            // well.
            if (block) {
                SharedPreferences pref = a.preferences;
                String key = userId;
                if (pref.contains("blockuserid")) {
                    // The set returned by getStringSet must not be modified in place, so a copy is
                    // edited and the whole set is written back.
                    HashSet<String> set = new HashSet<>(a.preferences.getStringSet("blockuserid", new HashSet<>()));
                    set.remove(key);
                    a.preferences.edit().putStringSet("blockuserid", set).apply();
                    a.loadBlockedUsers();
                }
            } else {
                SharedPreferences pref = a.preferences;
                String key = userId;
                if (pref.contains("blockuserid")) {
                    HashSet<String> set = new HashSet<>(a.preferences.getStringSet("blockuserid", new HashSet<>()));
                    set.add(key);
                    a.preferences.edit().putStringSet("blockuserid", set).apply();
                } else {
                    // No set is stored yet, so a new one is started holding only this id.
                    HashSet<String> set = new HashSet<>();
                    set.add(key);
                    a.preferences.edit().putStringSet("blockuserid", set).apply();
                }
                a.loadBlockedUsers();
            }
        }
    }
}
