/*
 * OkHttp callback that fetches a short link and hands it to FeedActivity's activity on the UI
 * thread. Every outcome posts the same kind of runnable with code 5 and a string. The string is
 * the shortLink value when the body parses to a non-empty JSON object. It is an empty string after
 * a failed status, a transport error, an empty object or a JSON error.
 */
package police.speed.gps.antiradar;

import android.app.Activity;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ShortLinkResponseCallback implements Callback {
   public final FeedActivity.ClientHolder2 feedHolder;

   public ShortLinkResponseCallback(FeedActivity.ClientHolder2 feedHolder) {
      this.feedHolder = feedHolder;
   }

   /**
    * On a transport failure the trace is logged and the activity gets "".
    */
   @Override
   public final void onFailure(Call call, IOException e) {
      e.printStackTrace();
      Activity activity = this.feedHolder.activity;
      activity.runOnUiThread(new androidx.media3.exoplayer.drm.h(5, activity, ""));
   }

   @Override
   public final void onResponse(Call call, Response response) {
      FeedActivity.ClientHolder2 holder = this.feedHolder;

      try {
         // A non-success status closes the response and goes through the IOException catch, which
         // delivers the empty string.
         if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
         }

         ResponseBody responseBody = response.body();
         String body;
         if (responseBody != null) {
            body = responseBody.string();
         } else {
            body = "";
         }

         Objects.requireNonNull(body);
         JSONObject object = new JSONObject(new JSONTokener(body));
         // An object that has keys but no shortLink makes getString throw JSONException, which
         // also ends in the empty-string path.
         if (object.length() != 0) {
            String shortLink = object.getString("shortLink");
            Activity activity = holder.activity;
            activity.runOnUiThread(new androidx.media3.exoplayer.drm.h(5, activity, shortLink));
         } else {
            Activity activity = holder.activity;
            activity.runOnUiThread(new androidx.media3.exoplayer.drm.h(5, activity, ""));
         }
      } catch (IOException e) {
         e.printStackTrace();
         Activity activity = holder.activity;
         activity.runOnUiThread(new androidx.media3.exoplayer.drm.h(5, activity, ""));
      } catch (JSONException e) {
         e.printStackTrace();
         Activity activity = holder.activity;
         activity.runOnUiThread(new androidx.media3.exoplayer.drm.h(5, activity, ""));
      }
   }
}
