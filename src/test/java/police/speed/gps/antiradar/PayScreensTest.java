/*
 * Tests the Play and RuStore pay screens: loading product prices, switching between the monthly
 * and yearly plans, and what a purchase attempt does with and without a purchase on record. The
 * purchase each billing client reports is set statically through setTestPurchase and reset after
 * every test so none leaks into the next. The last test opens the terms page from both screens and
 * checks that back closes it.
 */
package police.speed.gps.antiradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;

/** The two pay screens against the billing stand-ins (unpaid unless a test sets a purchase), and the terms page. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    /**
     * Builds a purchased yearly subscription with the given acknowledged flag; PremiumTest also
     * uses it to make a purchase the pay screen must acknowledge.
     */
    static Purchase purchase(boolean acknowledged) throws JSONException {
        return new Purchase("{\"productId\":\"subs_1_year_antiradar\",\"purchaseToken\":\"tok\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":1,\"acknowledged\":" + acknowledged + "}", "sig");
    }

    @After
    public void clearPurchases() {
        BillingClient.setTestPurchase(null);
        RuStorePayClient.setTestPurchase(null);
    }

    @Test
    public void playPaywallShowsPricesSwitchesPlansAndBuysNothingUnpaid() {
        try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class).setup()) {
            PayActivity pay = controller.get();
            // longTermDetails is set once the product details arrive; prices and selection are
            // only final after that.
            AppTestSupport.waitFor(() -> pay.longTermDetails != null);
            // the yearly plan, which Subscribe buys without a tap, is the one shown selected
            assertEquals(R.drawable.pay_button_border, shadowOf(pay.yearlyOptionLayout.getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.pay_button_border_gray, shadowOf(pay.monthlyOptionLayout.getBackground()).getCreatedFromResId());
            assertEquals("$1.99", pay.monthlyPriceText.getText().toString());
            assertEquals("$14.99", pay.yearlyPriceText.getText().toString());
            // Clicking a plan makes it the selected one, and the price label then ends with that
            // plan's price.
            pay.yearlyOptionLayout.performClick();
            assertTrue(pay.priceLabelText.getText().toString().endsWith("$14.99"));
            pay.monthlyOptionLayout.performClick();
            assertTrue(pay.priceLabelText.getText().toString().endsWith("$1.99"));
            pay.purchaseButton.performClick();
            AppTestSupport.waitFor(() -> true);
            // The plan selected last, monthly, is the one handed to the billing flow.
            assertEquals("subs_1_month_antiradar_1.5x", BillingClient.getLastBillingFlowParams()
                    .getProductDetailsParamsList().get(0).getProductDetails().getProductId());
            // With no purchase on record the flow ends unpaid: the result stays RESULT_CANCELED
            // and the button remains so the user can try again.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
            assertEquals(View.VISIBLE, pay.purchaseButton.getVisibility());
        }
    }

    @Test
    public void playSubscriptionAlreadyHeldReplacesThePaywall() throws JSONException {
        // Set before the screen is built, so the launch query already finds an acknowledged
        // subscription.
        BillingClient.setTestPurchase(purchase(true));
        try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class).setup()) {
            PayActivity pay = controller.get();
            AppTestSupport.waitFor(() -> pay.purchased);
            // Once a purchase is found the buy button is hidden and the subtitle starts with the
            // "already has access" text.
            assertEquals(View.GONE, pay.purchaseButton.getVisibility());
            assertTrue(pay.subtitleText.getText().toString().startsWith(pay.getString(R.string.activity_pay_info)));
        }
    }

    @Test
    public void ruStorePaywallShowsPricesSwitchesPlansAndBuys() {
        try (ActivityController<PayActivityRu> controller = Robolectric.buildActivity(PayActivityRu.class).setup()) {
            PayActivityRu pay = controller.get();
            // selectedProductName is set once the RuStore products have loaded.
            AppTestSupport.waitFor(() -> pay.selectedProductName != null);
            // RuStore prices keep the server's format: a comma decimal and the ruble sign after a
            // space.
            assertEquals("149,00 \u20bd", pay.monthlyPriceText.getText().toString());
            assertEquals("990,00 \u20bd", pay.yearlyPriceText.getText().toString());
            pay.monthlyOptionLayout.performClick();
            assertTrue(pay.priceLabelText.getText().toString().endsWith("149,00 \u20bd"));
            pay.yearlyOptionLayout.performClick();
            assertTrue(pay.priceLabelText.getText().toString().endsWith("990,00 \u20bd"));
            pay.purchaseButton.performClick();
            AppTestSupport.waitFor(() -> true);
            // The first attempt has no purchase on record, so the screen stays unpaid and sets no
            // success result.
            assertFalse(pay.purchased);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
            // With this purchase result the next click succeeds; the screen then returns "payStat"
            // 1 and hides the buy button.
            RuStorePayClient.setTestPurchase(new ProductPurchaseResult(new ProductId("subs_1_year_antiradar"), new InvoiceId("inv")));
            pay.purchaseButton.performClick();
            AppTestSupport.waitFor(() -> pay.purchased);
            assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("payStat", 0));
            assertEquals(View.GONE, pay.purchaseButton.getVisibility());
        }
    }

    @Test
    public void termsOpenFromBothPayScreens() {
        Intent fromPlay;
        Intent fromRuStore;
        try (ActivityController<PayActivity> play = Robolectric.buildActivity(PayActivity.class).setup();
             ActivityController<PayActivityRu> ru = Robolectric.buildActivity(PayActivityRu.class).setup()) {
            // The Play screen labels button3 with the terms string; on the RuStore screen
            // R.id.button reads "Close", while button3 opens the terms there too.
            assertEquals(play.get().getString(R.string.terms_of_use), ((TextView) play.get().findViewById(R.id.button3)).getText().toString());
            assertEquals("Close", ((TextView) ru.get().findViewById(R.id.button)).getText().toString());
            play.get().findViewById(R.id.button3).performClick();
            ru.get().findViewById(R.id.button3).performClick();
            // Both starts are read before the controllers close; the intents stay usable after
            // closing.
            fromPlay = shadowOf(play.get()).getNextStartedActivity();
            fromRuStore = shadowOf(ru.get()).getNextStartedActivity();
        }
        assertEquals(PayTermsActivity.class.getName(), fromPlay.getComponent().getClassName());
        assertEquals(PayTermsActivity.class.getName(), fromRuStore.getComponent().getClassName());
        // The terms page is built from the intent the RuStore screen produced, which shows that
        // intent starts it.
        try (ActivityController<PayTermsActivity> terms = Robolectric.buildActivity(PayTermsActivity.class, fromRuStore).setup()) {
            terms.get().onBackPressed();
            assertTrue(terms.get().isFinishing());
        }
    }
}
