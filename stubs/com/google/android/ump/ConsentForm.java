// Stand-in for Google UMP's ConsentForm: only its dismiss listener type is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
