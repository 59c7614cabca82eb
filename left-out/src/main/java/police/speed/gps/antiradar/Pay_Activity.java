/*
 * Runs the subscription offer screen. onCreate binds the plan rows, price labels and buttons, and
 * picks texts and visibility from the exact default locale string and the screen height. Click
 * handling goes to listener objects built with this activity. The billing client is built with
 * this activity as its PurchasesUpdatedListener, so purchase results arrive in onPurchasesUpdated,
 * which fills chinIntent and sets the activity result. parsePrice and getPurchaseButtonText turn
 * price strings and subscription id lists into a double and a button label. The SoundPool and
 * billing client created in onCreate are released in onDestroy.
 */
package police.speed.gps.antiradar;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.mobile.ads.impl.dr1;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import callbacks.AcknowledgeCallback;
import listeners.CloseClickListener;
import listeners.PayBillingStateListener;
import listeners.PaySoundLoadListener;
import listeners.SubscribeClickListener;
import listeners.TermsOfUseClickListener;
import listeners.YearPlanClickListener;

public class Pay_Activity extends AppCompatActivity implements PurchasesUpdatedListener {

    public static final int DEFAULT_CODE = 0;

    public TextView locale_text;

    public LinearLayout layout_1month;
    public LinearLayout layout_1year;

    public Button button_start_subscribe;

    public TextView price_1_month_text;
    public TextView price_1_year_text;

    public TextView sale_percent_text;

    public String price_text;
    public TextView per_month_1year_text;
    public String currencyCode;

    public double price_value;
    public final Bundle mAnalyticsParam = new Bundle();
    public FirebaseAnalytics mFirebaseAnalytics;

    public ImageView ratingImage;
    public TextView ratingText;

    public String locale_price;

    public TextView title_text;

    public TextView prepay_terms1_TextView;
    public TextView prepay_terms2_TextView;

    public TextView benefits_TextView;

    public ImageView kubok_image;
    public View polosaYear;
    /**
     * Result intent for the caller. It is created in onCreate, and onPurchasesUpdated puts payStat
     * = 1 into it with RESULT_OK.
     */
    public Intent chinIntent;

    public int retryCount = 12;

    public com.android.billingclient.api.h_2 yearDetails, monthDetails;

    public com.android.billingclient.api.d billingClient;

    public TextView terms_of_use;

    public boolean isSubscribed = false;

    public String currentSku;

    public boolean soundOn;
    public SoundPool sp;
    public int clickId;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Проверка разрешения экрана
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Only heightPixels is used from these metrics, to decide below whether kubok_image is
        // shown.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Passes the empty mAnalyticsParam bundle with the event name open_pay_activity each time
        // the screen is created.
        mFirebaseAnalytics.a(mAnalyticsParam, "open_pay_activity");

        title_text = findViewById(R.id.titleTextView);

        benefits_TextView = findViewById(R.id.benefitsTextView);

        prepay_terms1_TextView = findViewById(R.id.prePayTerms1TextView);
        prepay_terms2_TextView = findViewById(R.id.prePayTerms2TextView);

        polosaYear = findViewById(R.id.polosa_year);
        kubok_image = findViewById(R.id.kubokImage);

        terms_of_use = findViewById(R.id.termsOfUseButton);

        layout_1month = findViewById(R.id.layout1month);
        layout_1year = findViewById(R.id.layout1year);

        sale_percent_text = findViewById(R.id.sale_percent);

        ratingImage = findViewById(R.id.rateImage);
        ratingText = findViewById(R.id.rateTextView);

        button_start_subscribe = findViewById(R.id.buttonStartSubscribe);

        // Locale checks compare the full toString form, so en_GB matches but a device set to en_IE
        // or plain en does not.
        if (Locale.getDefault().toString().equals("en_GB")){
            button_start_subscribe.setText(getResources().getString(R.string.activate_premium_text_1year));
        }

        price_1_month_text = findViewById(R.id.price1month);
        price_1_year_text = findViewById(R.id.price1year);
        per_month_1year_text = findViewById(R.id.perMonth1year);

        locale_text = findViewById(R.id.localeTextView);

        // Screens 1280 pixels tall or less hide kubok_image. A 720x1280 display hides it, while a
        // 1080x1920 display keeps it.
        if (height <= 1280) {
            kubok_image.setVisibility(View.GONE);
        }

        Button close_button = findViewById(R.id.closeButton);
        close_button.setOnClickListener(new CloseClickListener(this, 2));

        // Only en_GB and ru_RU make terms_of_use visible and get the one-year button text. Other
        // locales keep the layout's visibility.
        if (Locale.getDefault().toString().equals("en_GB") || Locale.getDefault().toString().equals("ru_RU")) {
            terms_of_use.setVisibility(View.VISIBLE);
            button_start_subscribe.setText(getResources().getString(R.string.activate_premium_text_1year));
        }

        terms_of_use.setOnClickListener(new TermsOfUseClickListener(this, 1));

        prepay_terms1_TextView.setText(getResources().getString(R.string.prepay_terms_of_cancellable_new));

        layout_1month.setOnClickListener(new com.google.android.material.textfield.j_2(2, this));
        layout_1year.setOnClickListener(new YearPlanClickListener(this, 2));

        button_start_subscribe.setOnClickListener(new SubscribeClickListener(this, 1));

        //Установка значений на случай ошибки
        if (Locale.getDefault().toString().equals("en_US")) {
            // Only en_US gets these fallback strings. Other locales keep the layout's text in both
            // price views.
            price_1_month_text.setText(getResources().getString(R.string.price_1_month_us_default));
            price_1_year_text.setText(getResources().getString(R.string.price_1_year_us_default));
        }

        locale_text.setText(Locale.getDefault().toString());

        // Created before the billing client that reports back to this activity, so chinIntent
        // exists before onPurchasesUpdated can run.
        chinIntent = new Intent();

        billingClient = new com.android.billingclient.api.d(this, this);

        billingClient.h(new PayBillingStateListener(this));

        sp = new SoundPool.Builder().build();

        sp.setOnLoadCompleteListener(new PaySoundLoadListener(this));

        // load returns the sound id at once. The sample becomes playable only when the
        // load-complete listener set just above fires, which is why the listener is attached
        // first.
        clickId = sp.load(this, R.raw.click, 1);

    }

    /**
     * Plays at 12% volume on both channels, with priority 1, no loop and normal rate, and only
     * while soundOn is true.
     */
    public final void playClickSound(){
        if (soundOn) sp.play(clickId, 0.12f, 0.12f, 1, 0, 1);
    }

    /**
     * Back closes the screen without calling setResult, so the caller sees payStat only if a
     * purchase update has already set it.
     */
    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (sp != null) {
            sp.release();
        }
        if (billingClient != null) {
            if (billingClient.b()) {
                billingClient.a();
                billingClient = null;
            }
        }
    }

    /**
     * Hides the offer content. Views not listed here, such as terms_of_use, benefits_TextView,
     * sale_percent_text and progressBar, keep their current state.
     */
    public final void hideViews() {

        title_text.setVisibility(View.GONE);

        layout_1month.setVisibility(View.GONE);
        layout_1year.setVisibility(View.GONE);

        button_start_subscribe.setVisibility(View.GONE);

        prepay_terms1_TextView.setVisibility(View.GONE);
        prepay_terms2_TextView.setVisibility(View.GONE);

        kubok_image.setVisibility(View.GONE);
        ratingImage.setVisibility(View.GONE);
        ratingText.setVisibility(View.GONE);
        locale_text.setVisibility(View.GONE);
    }

    /**
     * Treats whichever of ',' and '.' comes later as the decimal point. With only one kind of
     * separator, a comma becomes a dot, so "12,99" gives 12.99.
     */
    public final double parsePrice(String price) {
        String price_double_right_str = "";
        try {
            if (price.contains(",") && price.contains(".")) {
                String[] array;
                if (price.indexOf (",") < price.indexOf (".")) {
                    array = price.split("\\.");
                } else {
                    array = price.split(",");
                }
                // Example: "1,234.56" splits on '.' into ["1,234", "56"] and becomes 1234.56.
                // "1.234.567,89" splits on ',' and becomes 1234567.89.
                price_double_right_str = array[0].replace(",", "").replace(".", "") + "." + array[1];
            } else {
                price_double_right_str = price.replace(",", ".");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Input such as "1,234." splits into a single element, so array[1] throws and the
            // activity is finished.
            finish();
        }
        return Double.parseDouble(price_double_right_str);
    }

    /**
     * Checks ids in a fixed order: 1 month, 1 month 1.5x, 3 months, 6 months, 1 year, and the
     * first match wins. A list holding both the 3-month and 1-year ids yields the 3-month label,
     * and no match yields "".
     */
    public final String getPurchaseButtonText(ArrayList purchaseSkuArrList) {
        String purchaseButtonText = "";
        if (purchaseSkuArrList.contains("subs_1_month_antiradar")) {
            purchaseButtonText = getResources().getString(R.string.pay_button_1month);
        } else if (purchaseSkuArrList.contains("subs_1_month_antiradar_1.5x")) {
            purchaseButtonText = getResources().getString(R.string.pay_button_1month);
        } else if (purchaseSkuArrList.contains("subs_3_month_antiradar")) {
            purchaseButtonText = getResources().getString(R.string.pay_button_3month);
        } else if (purchaseSkuArrList.contains("subs_6_month_antiradar")) {
            purchaseButtonText = getResources().getString(R.string.pay_button_6month);
        } else if (purchaseSkuArrList.contains("subs_1_year_antiradar")) {
            purchaseButtonText = getResources().getString(R.string.pay_button_1year);
        }
        return purchaseButtonText;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Continues only when billingResult.a is 0 and at least one purchase arrived. Only the
        // first purchase is used, both for the message and for acknowledgement.
        if (billingResult.a == 0 && purchases != null && purchases.size() != 0) {
            Purchase firstPurchase = purchases.get(0);
            long purchaseTime = firstPurchase.c.optLong("purchaseTime");
            // kk is the 1-24 hour field, so a purchase at midnight shows hour 24, not 00.
            String purchaseDate = String.valueOf(DateFormat.format("yyyy-MM-dd kk:mm:ss", purchaseTime));
            String purchaseInfo = getResources().getString(R.string.pay_yes_subscribe)  + " \n" + purchaseDate + " \n"
                    + getResources().getString(R.string.pay_yes_variant) + " \n"
                    + getPurchaseButtonText(firstPurchase.a()) + " \n";
            // The result is set before the purchase state is examined, so it is reported whichever
            // state branch follows.
            chinIntent.putExtra("payStat", 1);
            setResult(Activity.RESULT_OK, chinIntent);
            runOnUiThread(new dr1(this, 3, purchaseInfo));
            Purchase purchase = purchases.get(0);
            int purchaseState;
            // A missing purchaseState counts as 1. A stored 4 maps to local state 2 and any other
            // value to 1, and only local state 1 reaches acknowledgement.
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                purchaseState = 1;
            } else {
                purchaseState = 2;
            }
            if (purchaseState == 1) {
                // A missing acknowledged key counts as true, so acknowledgement is sent only when
                // the key is present and false.
                boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
                if (!acknowledged) {
                    new AcknowledgePurchaseParams.Builder();
                    // Uses token, falling back to purchaseToken when token is absent.
                    String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgeParams = new AcknowledgePurchaseParams();
                    acknowledgeParams.a = purchaseToken;
                    AcknowledgeCallback listener = new AcknowledgeCallback(13);
                    billingClient.e(acknowledgeParams, listener);
                }
            }
        }
    }
}
