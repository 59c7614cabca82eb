/*
 * OkHttp callback that turns one page of feed JSON into rows on FeedActivity. The body is parsed
 * as a JSON array, and an empty array clears the loading flag. Otherwise the activity's page
 * counters are updated, and each element is read into fields and passed to a FeedItemBuilder,
 * together with its index and the page size, which is posted to the UI thread. Whatever the
 * outcome, the same completion runnable is posted to the UI thread afterwards, just as onFailure
 * posts it.
 */
package police.speed.gps.antiradar;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class FeedResponseCallback implements Callback {
   public final FeedActivity.FeedLoader feedHolder;

   public FeedResponseCallback(FeedActivity.FeedLoader feedHolder) {
      this.feedHolder = feedHolder;
   }

   /**
    * Transport failures are logged and end the page load like the error paths of onResponse.
    */
   @Override
   public final void onFailure(Call call, IOException e) {
      e.printStackTrace();
      feedHolder.activity.runOnUiThread(new androidx.media3.exoplayer.video.spherical.b(this, 6));
   }

   @Override
   public final void onResponse(Call call, Response response) {
      FeedActivity.FeedLoader loader = this.feedHolder;

      try {
         String body = "";
         // A non-success status closes the response and lands in the IOException catch, so no
         // items are built, but the completion runnable still runs.
         if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
         }

         ResponseBody responseBody = response.body();
         if (responseBody != null) {
            body = responseBody.string();
         }

         Objects.requireNonNull(body);
         JSONArray array = new JSONArray(new JSONTokener(body));
         if (array.length() == 0) {
            loader.activity.loading = false;
         } else {
            FeedActivity activity = loader.activity;
            // maxCount holds only this page's size, while loadedCount accumulates across pages.
            activity.maxCount = array.length();
            activity.loadedCount += array.length();
            // Once more than 70 items have been loaded, scrollThreshold trails loadedCount by 29;
            // for example, after 80 items it becomes 51. At 70 or fewer it is left unchanged.
            if (activity.loadedCount > 70) {
               activity.scrollThreshold = activity.loadedCount - 29;
            }

            for (int index = 0; index < array.length(); ++index) {
               JSONObject object = array.getJSONObject(index);
               int count = array.length();
               // A missing key or a wrongly typed value throws JSONException, which abandons the
               // rest of the page; items already posted remain.
               String message = object.getString("ms");
               String groupId = object.getString("gi");
               String groupName = object.getString("gn");
               int messageType = object.getInt("mt");
               long ns = object.getLong("ns");
               long date = object.getLong("dt");
               String messageId = object.getString("mid");
               int likeCount = object.getInt("lc");
               int commentCount = object.getInt("cc");
               int shareCount = object.getInt("rc");
               int hasMedia = object.getInt("is");
               int mediaTotal = object.getInt("ic");
               String server = object.getString("srv");
               String blurFlags = object.getString("bs");
               int itemType = object.getInt("fz");
               String mediaFlags = object.getString("vs");

               try {
                  FeedItemBuilder itemBuilder = new FeedItemBuilder(activity, ns, date, groupId, groupName, message, messageType, messageId, likeCount, commentCount, shareCount, hasMedia, mediaTotal, server, blurFlags, itemType, mediaFlags, index, count);
                  activity.runOnUiThread(itemBuilder);
               } catch (IndexOutOfBoundsException e) {
                  e.printStackTrace();
               }
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      } catch (JSONException e) {
         e.printStackTrace();
      }

      loader.activity.runOnUiThread(new androidx.media3.exoplayer.video.spherical.b(this, 6));
   }
}
