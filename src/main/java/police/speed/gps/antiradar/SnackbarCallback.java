/*
 * Shows long-duration snackbars with centred 16sp text of up to four lines. It also serves as an
 * OkHttp callback that logs failures and closes each response unread.
 */
package police.speed.gps.antiradar;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Отображение сообщения в виде снекбара
 */
public final class SnackbarCallback implements Callback {
    public SnackbarCallback() {
    }

    // отображаем сообщение из интерфейса
    public static void showSnackbar(View view, String text) {
        // With no view to anchor to, the message is dropped silently.
        if (view == null) return;
        String message = text;
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // 4 is View.TEXT_ALIGNMENT_CENTER.
        textView.setTextAlignment(4);
        textView.setTextSize(16.0f);
        textView.setMaxLines(4);
        snackbar.show();
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        ex.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
