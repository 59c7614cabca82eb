/*
 * OkHttp callback that reads a usim value from the first element of a JSON array. It sets
 * MyProfileActivity's isLoading flag when that value parses to a non-zero integer. It then posts
 * one of three UI runnables: one after parsing succeeds, one after a JSON error, and one after a
 * bad status or read error. onFailure does nothing, so a transport failure posts no runnable.
 */
package police.speed.gps.antiradar;

import com.applovin.impl.h9;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public final class UsimResponseCallback implements Callback {
   public final MyProfileActivity.ApiClientHolder holder;

   public UsimResponseCallback(MyProfileActivity.ApiClientHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onFailure(Call call, IOException e) {
   }

   @Override
   public final void onResponse(Call call, Response response) {
      MyProfileActivity.ApiClientHolder clientHolder = this.holder;

      try {
         String body = "";
         if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
         }

         ResponseBody responseBody = response.body();
         if (responseBody != null) {
            body = responseBody.string();
         }

         try {
            Objects.requireNonNull(body);
            JSONArray array = new JSONArray(new JSONTokener(body));
            // usim arrives as a string and is read with Integer.parseInt: "1" sets isLoading and
            // "0" leaves it alone. isLoading is only ever set to true here. A non-numeric value
            // throws NumberFormatException, which is neither a JSONException nor an IOException.
            if (array.length() != 0 && Integer.parseInt(array.getJSONObject(0).getString("usim")) != 0) {
               clientHolder.activity.isLoading = true;
            }

            clientHolder.activity.runOnUiThread(new androidx.activity.n(this, 5));
         } catch (JSONException e) {
            clientHolder.activity.runOnUiThread(new h9(this, 5));
         }
      } catch (IOException e) {
         // A non-success status reaches this catch after the response is closed, and so do read
         // errors from string().
         clientHolder.activity.runOnUiThread(new com.applovin.impl.sdk.network.g(this, 6));
      }

   }
}
