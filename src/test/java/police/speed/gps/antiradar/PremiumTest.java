/*
 * Tests how the main screen decides on premium at launch and after a purchase: on the Play path by
 * default, and on the RuStore path when the default locale is ru_RU. Tests change the static
 * locale and the purchase set on each billing client, and the After method puts all of them back.
 * One test carries a purchase from the main screen through the Play pay screen and back, checking
 * that the main screen rechecks premium on resume.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Locale;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;

/** The main screen's purchase check at launch (Play, or RuStore in ru_RU) and where premium turns on. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Captured when the test instance is made, which is before any test changes the locale, so
     * restore can put back the starting one.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        BillingClient.setTestPurchase(null);
        RuStorePayClient.setTestPurchase(null);
    }

    @Test
    public void launchQueryKeepsPremiumOffWhenUnpaid() {
        AppTestSupport.server();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            // subscriptionChecked turns true once the launch query has answered; premium is read
            // only after that.
            AppTestSupport.waitFor(() -> main.subscriptionChecked);
            assertFalse(main.premium);
            assertEquals(View.VISIBLE, main.medalButton.getVisibility());
        }
    }

    @Test
    public void purchaseOnThePayScreenTurnsPremiumOnBackOnTheMainScreen() throws JSONException {
        AppTestSupport.server();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            // The banner view must exist too, since the test later checks that premium hides it.
            AppTestSupport.waitFor(() -> main.subscriptionChecked && main.mAdView != null);
            main.medalButton.performClick();
            AppTestSupport.waitFor(() -> main.payScreenOpened);
            // The medal click started the pay screen; its intent is reused to build that screen
            // here.
            Intent payIntent = shadowOf(main).getNextStartedActivity();
            Purchase bought = PayScreensTest.purchase(false);
            try (ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup()) {
                AppTestSupport.waitFor(() -> pay.get().longTermDetails != null);
                // Set only after the details load, so the screen's own launch query finds no
                // purchase and the purchase arrives through the button.
                BillingClient.setTestPurchase(bought);
                pay.get().purchaseButton.performClick();
                // The purchase starts unacknowledged; waiting for the flag shows the pay screen
                // acknowledges it before reporting success.
                AppTestSupport.waitFor(bought::isAcknowledged);
                assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
                assertEquals(1, shadowOf(pay.get()).getResultIntent().getIntExtra("payStat", 0));
                pay.get().finish();
            }
            // Premium is rechecked on resume, not at once, so the main screen is paused and
            // resumed after the pay screen finishes.
            controller.pause().resume();
            AppTestSupport.waitFor(() -> main.premium);
            assertEquals(View.GONE, main.medalButton.getVisibility());
            assertEquals(View.GONE, main.mAdView.getVisibility());
        }
    }

    @Test
    public void ruStoreLaunchOffersItsPaywallOnACountedLaunchWhenUnpaid() {
        AppTestSupport.server();
        Locale.setDefault(new Locale("ru", "RU"));
        // With "start" at 9 this launch is one on which an unpaid user is sent to the RuStore
        // paywall.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putInt("start", 9).commit();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            AppTestSupport.waitFor(() -> main.subscriptionChecked);
            assertFalse(main.premium);
            assertEquals(PayActivityRu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void ruStoreSubscriptionTurnsPremiumOnAtLaunch() {
        AppTestSupport.server();
        Locale.setDefault(new Locale("ru", "RU"));
        RuStorePayClient.setTestPurchase(new ProductPurchaseResult(new ProductId("subs_1_year_antiradar"), new InvoiceId("inv")));
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            AppTestSupport.waitFor(() -> main.premium);
            assertEquals(View.GONE, main.medalButton.getVisibility());
            // On the RuStore path no Play billing client is created, and with premium on the
            // banner is never started.
            assertTrue(main.billingClient == null && !main.bannerStarted);
        }
    }
}
