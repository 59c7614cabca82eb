/*
 * Processes the profile-load reply for MyProfileActivity. A successful body is parsed as a JSON
 * array, and the first object's usim field may set the activity's isLoading flag. The raw text
 * then goes to the first of two UI-thread tasks, which are posted in order. JSON or number errors
 * post one error task, while unreachable-server cases and transport failures post another.
 */
package police.speed.gps.antiradar;

import com.applovin.impl.ed;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Обработка ответа с сервера
 */
public final class ProfileResponseCallback implements Callback {
    public final MyProfileActivity.LoadProfileRequest holder;

    public ProfileResponseCallback(MyProfileActivity.LoadProfileRequest holder) {
        this.holder = holder;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String resp = "";
        try {
            if (!response.isSuccessful()) {
                response.close();
                // Non-2xx statuses become an IOException so they share the outer catch with other
                // I/O errors.
                throw new IOException("Unexpected code " + response);
            }
            if (response.body() != null) {
                resp = response.body().string();
            }
            try {
                Objects.requireNonNull(resp);
                // извлекаем массив json
                JSONArray jsonArray = new JSONArray(new JSONTokener(resp));
                // An empty array posts nothing, so the UI is left as it is.
                if (jsonArray.length() != 0) {
                    // находим словарь по нулевому адресу
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // A missing usim key throws JSONException and a non-numeric value throws
                    // NumberFormatException; both go to the error task below. Any non-zero number,
                    // such as "2", sets isLoading.
                    if (Integer.parseInt(jsonObject.getString("usim")) != 0) {
                        holder.activity.isLoading = true;
                    }
                    holder.activity.runOnUiThread(new androidx.fragment.app.strictmode.a(6, this, resp));
                    holder.activity.runOnUiThread(new com.google.android.exoplayer2.ui.v(this, 5));
                }
            } catch (JSONException | NumberFormatException ex) {
                // показываем сообщение о ошибке
                holder.activity.runOnUiThread(new ed(this, 4));
            }
        } catch (IOException ex2) {
            // если не удалось получить доступ к серверу
            holder.activity.runOnUiThread(new androidx.profileinstaller.c(this, 6));
        }
    }

    /**
     * A network failure hides the progress bar like an unreachable server in onResponse.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        holder.activity.runOnUiThread(new androidx.profileinstaller.c(this, 6));
    }
}
