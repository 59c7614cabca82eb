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

    /**
     * Item 0 reports the selected message together with the VIP status, and item 1 toggles the
     * block on userId. Other indexes are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageActivity a = activity;
        if (which == 0) {
            // Report the selected message to the server
            a.playClickSound();
            MessageActivity.MessageCheckCallback holder = a.new MessageCheckCallback();
            okhttp3.x.a builder = new okhttp3.x.a();
            builder.d(okhttp3.x.f);
            builder.a("user_id", a.getUserId());
            builder.a("message_id", a.selectedMessageId);
            builder.a("vip_status", String.valueOf(a.vipStatus));
            okhttp3.x body = builder.c();
            okhttp3.a0.a rb = new okhttp3.a0.a();
            okhttp3.a0 request = androidx.media3.common.text.a.b(new StringBuilder(), a.serverUrl,
                    "cities/messages/report_message.php", rb, body);
            Call call = holder.client.a(request);
            call.enqueue(new MessageReportCallback(holder));

        } else if (which == 1) {
            // block true means the user is already listed, so this removes them. With no stored
            // set there is nothing to remove, and the list is not reloaded.
            if (block) {
                SharedPreferences pref = a.preferences;
                String key = userId;
                if (pref.contains("blockuserid")) {
                    // Copied because the set returned by getStringSet must not be modified in
                    // place.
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
                    HashSet<String> set = new HashSet<>();
                    set.add(key);
                    a.preferences.edit().putStringSet("blockuserid", set).apply();
                }
                a.loadBlockedUsers();
            }
        }
    }
}
