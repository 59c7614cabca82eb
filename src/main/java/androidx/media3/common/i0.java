package androidx.media3.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import police.speed.gps.antiradar.ProfileResponseCallback2;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 shows the name change_my_name answered. */
public final class i0 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public i0(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // ProfileResponseCallback2: [{"result":"1","nm":"<name>"}]; an empty nm leaves the name shown.
                ProfileResponseCallback2 callback = (ProfileResponseCallback2) first;
                try {
                    JSONArray rows = new JSONArray(new JSONTokener((String) second));
                    if (rows.length() != 0) {
                        String name = rows.getJSONObject(0).optString("nm");
                        if (!name.isEmpty()) {
                            callback.task.activity.nameTextView.setText(name);
                        }
                    }
                } catch (JSONException ignored) {
                }
                break;
            }
            default:
                break;
        }
    }
}
