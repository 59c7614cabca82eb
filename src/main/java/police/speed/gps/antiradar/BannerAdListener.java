/*
 * Receives banner ad events for the main activity, keeping its state in fields on that activity
 * rather than in the listener. A failed load can clear the activity's bannerStarted flag. A click
 * posts a multipart form in the background and advances a click counter on the activity. Loaded,
 * impression, leave and return events have empty handlers.
 */
package police.speed.gps.antiradar;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class BannerAdListener implements BannerAdEventListener {
    public final MainActivity activity;

    public BannerAdListener(MainActivity activityParam) {
        this.activity = activityParam;
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError error) {
        // Only error code 3 resets bannerStarted; every other failure leaves the flag as it was.
        if (error.getCode() == 3)
            this.activity.bannerStarted = false;
    }

    // Reports the click to the server; after the second click the ad views are removed.
    @Override
    public final void onAdClicked() {
        OkHttpClient client = police.speed.gps.antiradar.service.ApiClient.httpClient;
        MultipartBody.Builder urlBuilder = new MultipartBody.Builder();
        urlBuilder.setType(MultipartBody.FORM);
        MainActivity parentActivity = this.activity;
        urlBuilder.addFormDataPart("user_id", MainActivity.getUserId(parentActivity));
        // server_repeat is sent as an empty form field next to the user id.
        urlBuilder.addFormDataPart("server_repeat", "");
        MultipartBody url = urlBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        // The activity's currentUrl, the endpoint path, the request builder and the form body are
        // handed to a helper whose Request is enqueued; EmptyResponseCallback only closes the
        // reply.
        client.newCall(androidx.media3.common.text.a.b(new StringBuilder(), parentActivity.currentUrl,
                "users/ads_open.php", requestBuilder, url)).enqueue(new EmptyResponseCallback());
        // The counter lives on the activity, so it carries across listener instances for that
        // activity. The first click goes 0 to 1 and keeps the banner; the second goes 1 to 2 and
        // calls removeBanner.
        int i = this.activity.bannerClickCount + 1;
        this.activity.bannerClickCount = i;
        if (i >= 2) {
            this.activity.removeBanner();
        }
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onReturnedToApplication() {
    }

    @Override
    public final void onImpression(@Nullable ImpressionData data) {
    }
}
