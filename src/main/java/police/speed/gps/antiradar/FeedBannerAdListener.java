/*
 * Reports each banner click to the server and, once enough clicks have been counted, tears down
 * the feed's banner. onAdClicked builds a multipart form with the user id and posts it to
 * users/ads_open.php under the activity's serverUrl, using the shared ApiClient.httpClient. It
 * then bumps the activity's pageIndex counter. All other ad events are ignored.
 */
package police.speed.gps.antiradar;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import police.speed.gps.antiradar.service.ApiClient;

/** Simple BannerAdEventListener used for feed ad slots; tracks clicks for server statistics. */
public final class FeedBannerAdListener implements BannerAdEventListener {
	public final FeedActivity activity;

	public FeedBannerAdListener(FeedActivity feedActivity) {
		activity = feedActivity;
	}

	@Override
	public final void onAdClicked() {
		OkHttpClient client = ApiClient.httpClient;
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		String userId = FeedActivity.getUserId(activity);
		builder.addFormDataPart("user_id", userId);
		builder.addFormDataPart("server_repeat", "");
		MultipartBody body = builder.build();
		Request.Builder requestBuilder = new Request.Builder();
		StringBuilder urlBuilder = new StringBuilder();
		String serverUrl = activity.serverUrl;
		urlBuilder.append(serverUrl);
		urlBuilder.append("users/ads_open.php");
		String fullUrl = urlBuilder.toString();
		requestBuilder.url(fullUrl);
		requestBuilder.post(body);
		Request request = requestBuilder.build();
		Call call = client.newCall(request);
		EmptyCallback callback = new EmptyCallback();
		// The post is queued asynchronously and is sent on every click, including the click that
		// removes the banner.
		call.enqueue(callback);
		activity.pageIndex++;
		// Remove the banner after the second click
		if (activity.pageIndex < 2 || activity.isFinishing() || activity.bannerAdView == null) {
			return;
		}
		LinearLayout adContainer = (LinearLayout) activity.findViewById(R.id.adsmain);
		// The ad view is destroyed, then it and the adsmain container are hidden (8 is View.GONE),
		// disabled and emptied.
		activity.bannerAdView.destroy();
		activity.bannerAdView.setVisibility(8);
		activity.bannerAdView.setEnabled(false);
		activity.bannerAdView.removeAllViews();
		adContainer.setVisibility(8);
		adContainer.setEnabled(false);
		adContainer.removeAllViews();
	}

	@Override
	public final void onAdFailedToLoad(AdRequestError error) {
	}

	@Override
	public final void onAdLoaded() {
	}

	@Override
	public final void onImpression(@Nullable ImpressionData data) {
	}

	@Override
	public final void onLeftApplication() {
	}

	@Override
	public final void onReturnedToApplication() {
	}
}
