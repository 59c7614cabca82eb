/*
 * Click handler that runs one of two unrelated actions, chosen by caseIndex. With 0, the target is
 * the privacy screen: it plays the click sound when loaded, clears the stored ad consent and asks
 * for it again. With any other value, the target comes from the RuStore pay SDK's purchase.result
 * UI package. It reads the current state, sends a tracking call for two result kinds, sets a field
 * in the state and then navigates to a new creation screen.
 */
package police.speed.gps.antiradar;

import android.view.View;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import ru.rustore.sdk.pay.model.ProductType;

public final class ConsentClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and it must match the type of target. With 0, target is cast
     * to PrivacyActivity, and with any other value to the pay SDK type, so a mismatched pair
     * throws ClassCastException on click.
     */
    public final int caseIndex;
    public final Object target;

    public ConsentClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.caseIndex) {
            case 0:
                PrivacyActivity activity = (PrivacyActivity) this.target;
                // The sound plays only after soundEnabled is set, at 0.12 volume on both channels,
                // priority 1, no loop and normal rate.
                if (activity.soundEnabled) {
                    activity.soundPool.play(activity.soundId, 0.12F, 0.12F, 1, 0, 1.0F);
                }

                // Consent is requested without tagging the user as under the age of consent.
                ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
                activity.consentInfo = UserMessagingPlatform.getConsentInformation(activity);
                // reset() drops the stored consent choice, so the update that follows starts as if
                // the user had never answered.
                activity.consentInfo.reset();
                // The update runs asynchronously, and its outcome arrives through the two listener
                // objects passed here, after onClick has returned.
                activity.consentInfo.requestConsentInfoUpdate(activity, parameters,
                        new com.google.android.exoplayer2.analytics.d(activity, 3), new com.caverock.androidsvg.h(6));
                break;
            default:
                // The state is read once at click time from the target's b, so later changes to it
                // do not affect this click.
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.c state =
                        (ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.c) ((ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.c) this.target).b
                                .getValue();
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.a result = state.c_3.c;
                // Only these two result kinds send a tracking call. Any other kind goes straight
                // to the state update and navigation below.
                if (result instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.a.b) {
                    ru.rustore.sdk.pay.internal.presentation.analytics.u tracker = (ru.rustore.sdk.pay.internal.presentation.analytics.u) state.a_4.r2_2.getValue();
                    ru.rustore.sdk.pay.internal.presentation.analytics.c event = ru.rustore.sdk.pay.internal.presentation.analytics.c.APPLICATION;
                    ru.rustore.sdk.pay.internal.purchase.result.domain.c.a.b details = ((ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.a.b) result).a;
                    tracker.c(event, details.d, details.c);
                } else if (result instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.a.e) {
                    // The product may be null or have no product type. In that case event stays
                    // null, and null is passed as the first argument to tracker.c.
                    ru.rustore.sdk.pay.internal.purchase.product.domain.e product = ((ru.rustore.sdk.pay.internal.purchase.product.domain.d) state.a_4.S1.getValue()).a.b.a;
                    ru.rustore.sdk.pay.internal.presentation.analytics.u tracker = (ru.rustore.sdk.pay.internal.presentation.analytics.u) state.a_4.r2_2.getValue();
                    ProductType productType;
                    ru.rustore.sdk.pay.internal.presentation.analytics.c event;
                    if (product != null && (productType = product.g) != null) {
                        event = ru.rustore.sdk.pay.internal.presentation.analytics.a.d(productType);
                    } else {
                        event = null;
                    }

                    ru.rustore.sdk.pay.internal.purchase.result.domain.c.b.b_2 details = ((ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.a.e) result).a_4;
                    tracker.c(event, details.c, details.b);
                }

                ((ru.rustore.sdk.pay.internal.purchase.active.data.c) state.a_4.J2.getValue()).a = ru.rustore.sdk.pay.internal.purchase.active.domain.b.c.a;
                // This runs for every result kind, after any tracking call. The field assignment
                // just above and this navigation are not conditional.
                ru.rustore.sdk.pay.internal.presentation.navigation.b navigator = ((ru.rustore.sdk.pay.internal.presentation.navigation.router.f) state.a_4.N1.getValue()).a;
                ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.i screen = new ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.i();
                // A fresh creation screen is built on each click and handed to the navigator,
                // together with a wrapper around the same instance.
                navigator.b(screen, new kotlin.text.p(screen, 1));
        }

    }
}
