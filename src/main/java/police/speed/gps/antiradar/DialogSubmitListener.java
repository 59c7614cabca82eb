/*
 * Handles a dialog's confirm button by kind: kind 0 on MainActivity only plays the click and
 * cancels, while any other kind on SupportActivity posts a support request. The request is a
 * multipart form of requestText plus app, device and locale details, sent asynchronously to the
 * support path under baseUrl, with SupportResponseCallback receiving the answer. The dialog is
 * cancelled right after the call is queued.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.impl.f9;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;

import police.speed.gps.antiradar.service.UserIdProvider;

public final class DialogSubmitListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final AppCompatActivity activity;

    public DialogSubmitListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AppCompatActivity activity = this.activity;

        switch (kind) {
            case 0:
                ((MainActivity) activity).playClickSound();
                dialog.cancel();
                return;
            default:
                SupportActivity owner = (SupportActivity) activity;
                owner.playClickSound();

                String typedText = owner.messageInput.getText().toString();

                // Empty input leaves requestText unchanged, so whatever it already held is sent.
                if (!owner.messageInput.getText().toString().isEmpty()) {
                    owner.requestText = typedText;
                }

                // A fresh holder is made for each submit; its client sends the call, and the same
                // holder goes to the callback.
                SupportActivity.SupportClientHolder clientHolder = owner.new SupportClientHolder();

                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("user_id", UserIdProvider.getUserId(owner.getContentResolver()));
                builder.addFormDataPart("string_text", owner.requestText);
                builder.addFormDataPart("app_version", owner.getResources().getString(R.string.application_version));
                builder.addFormDataPart("app_build", owner.getResources().getString(R.string.application_build));
                builder.addFormDataPart("os_version", String.valueOf(Build.VERSION.RELEASE));


                String deviceManufacturer = Build.MANUFACTURER;
                String deviceModel = Build.MODEL;
                String deviceName;

                // The case-insensitive prefix check keeps the maker from appearing twice: "Xiaomi"
                // with "Xiaomi 13" gives "Xiaomi 13", while "samsung" with "SM-G991B" gives
                // "Samsung SM-G991B".
                if (deviceModel.toLowerCase().startsWith(deviceManufacturer.toLowerCase())) {
                    deviceName = UserIdProvider.normalizeName(deviceModel);
                } else {
                    deviceName = UserIdProvider.normalizeName(deviceManufacturer) + " " + deviceModel;
                }

                builder.addFormDataPart("device_name", deviceName);
                String language = Locale.getDefault().getLanguage();
                // An empty language code falls back to the default locale's three-letter ISO code.
                builder.addFormDataPart("lang", !language.isEmpty() ? language : Locale.getDefault().getISO3Language());
                builder.addFormDataPart("app_name", owner.getResources().getString(R.string.application_name));
                builder.addFormDataPart("platform", owner.getResources().getString(R.string.application_platform));
                builder.addFormDataPart("ru_status", String.valueOf(owner.russianFlag));
                // The offset is taken at the current instant, so daylight saving is included; sent
                // in hours as a double, 19800000 ms becomes "5.5" and -18000000 ms becomes "-5.0".
                long offset = TimeZone.getDefault().getOffset((new Date()).getTime());
                builder.addFormDataPart("time_zone", String.valueOf((double)offset / 3600000.0D));
                MultipartBody bodyRequest = builder.build();

                Request.Builder requestBuilder = new Request.Builder();
                StringBuilder url = new StringBuilder();
                url.append(owner.baseUrl).append("users/support/create_support_request.php");

                Request request = requestBuilder.url(url.toString()).post(bodyRequest).build();

                Call call = clientHolder.client.newCall(request);
                // enqueue returns at once; the callback handles the response on OkHttp's own
                // thread.
                call.enqueue(new SupportResponseCallback(clientHolder));

                String message = owner.getResources().getString(R.string.support_request_sent);
                // This is queued right after enqueue, so the sent string goes to the UI thread
                // without waiting for, or depending on, the server's answer.
                owner.runOnUiThread(new f9(3, owner, message));

                dialog.cancel();
                return;
        }
    }
}
