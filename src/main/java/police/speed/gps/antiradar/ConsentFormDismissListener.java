/*
 * Consent form dismissal listener that does nothing, so any FormError passed on dismissal is
 * ignored.
 */
package police.speed.gps.antiradar;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public void onConsentFormDismissed(FormError formError) {
    }
}
