package com.applovin.impl.sdk.ad;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** Lambda holder the app builds under this name: MainActivity's consent update failed; ads stay off. */
public final class j implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Object target;

    public j(Object target) {
        this.target = target;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("TAG", formError.getErrorCode() + ": " + formError.getMessage());
    }
}
