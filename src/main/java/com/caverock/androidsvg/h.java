package com.caverock.androidsvg;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** Merged listener; kind picks the body. Kind 6: PrivacyActivity's consent update failed; nothing follows. */
public final class h implements ConsentInformation.OnConsentInfoUpdateFailureListener, OnFailureListener {
    public final int kind;

    public h(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
    }

    /** Kind 5: MainActivity's launch intent carried no readable link; the app starts as usual. */
    @Override
    public final void onFailure(Exception e) {
    }
}
