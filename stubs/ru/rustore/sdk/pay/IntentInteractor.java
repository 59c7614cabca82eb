// Stand-in for RuStore pay's IntentInteractor: there is no payment app to hand the intent back to, so it does nothing.
package ru.rustore.sdk.pay;

import android.content.Intent;

import ru.rustore.sdk.pay.model.SdkTheme;

public final class IntentInteractor {
    IntentInteractor() {
    }

    public void proceedIntent(Intent intent, SdkTheme sdkTheme) {
    }
}
