package police.speed.gps.antiradar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import police.speed.gps.antiradar.service.ApiClient;

/** What the city-chat tests share: other users' posts through the server's API, list rows, dialogs. */
final class ChatTestSupport {
    private ChatTestSupport() {}

    /** Posts a form to the stand-in server, as another user's app would. */
    static String post(String path, String... fields) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppTestSupport.PORT + "/" + path).post(form.build()).build();
        try (Response response = ApiClient.client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Another user's city message; answers its id. */
    static String message(String user, String lat, String lon, String text, String vip) throws JSONException {
        return new JSONArray(post("cities/messages/create_message.php", "user_id", user, "lat", lat, "lon", lon,
                "message_text", text, "vip_status", vip)).getJSONObject(0).getString("mes_id");
    }

    /** The row of a JSON list answer whose "mid" is the id, or null. */
    static JSONObject row(String json, String id) {
        try {
            JSONArray rows = new JSONArray(json);
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("mid").equals(id)) {
                    return rows.getJSONObject(i);
                }
            }
            return null;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The list row of adapter position pos, scrolled into view. */
    static View row(ListView list, int pos) {
        list.setSelection(pos + list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(pos + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the latest list dialog (the row menus). */
    static void choose(int item) {
        dialog().getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
