/*
 * Receives Firebase Cloud Messaging token refreshes and only logs that one arrived; the token
 * itself is neither logged nor stored.
 */
package police.speed.gps.antiradar;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String token) {
        Log.d("TOOOOKEEENNN:", "Refreshed token received");
    }
}
