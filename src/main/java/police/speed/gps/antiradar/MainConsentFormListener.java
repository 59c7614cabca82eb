/*
 * Handles the dismissal of MainActivity's consent form. On a form error, the error is logged and
 * ads are turned on anyway. With no error, ads are turned on only when consentInformation reports
 * that ads can be requested. Turning ads on sets adsEnabled and adsReady, posts a v8 task built
 * with 4 to the UI thread, and then calls logStartEvents.
 */
package police.speed.gps.antiradar;

import android.util.Log;

import com.applovin.impl.v8;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class MainConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public MainConsentFormListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        MainActivity mainActivity = this.activity;
        if (formError != null) {
            Log.w("TAG", formError.getErrorCode() + ": " + formError.getMessage());
            this.activity.adsEnabled = true;
            this.activity.adsReady = true;
            this.activity.runOnUiThread(new v8(mainActivity, 4));
            mainActivity.logStartEvents();
            return;
        }
        // This check runs only when there was no form error, so only one block runs on a
        // dismissal.
        if (mainActivity.consentInformation.canRequestAds()) {
            Log.d("llll", "Получили 1");
            this.activity.adsEnabled = true;
            this.activity.adsReady = true;
            this.activity.runOnUiThread(new v8(this.activity, 4));
            this.activity.logStartEvents();
        }
    }
}
