/*
 * Subscription screen that sells the app's plans through the Play Billing library and reports a
 * completed purchase back to its caller. onCreate binds the shared activity_pay layout, adapts it
 * to screen height and locale, and wires the click listeners. It then creates the BillingClient
 * with this activity as the purchase listener and starts the asynchronous connection, whose
 * outcome reaches PayBillingStateListener. On a successful purchase, onPurchasesUpdated builds a
 * message with the purchase time and plan title, returns "payStat" = 1 with RESULT_OK and
 * acknowledges the purchase if needed. onDestroy closes a ready billing connection and releases
 * the click-sound pool.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mbridge.msdk.config.dynamic.baseview.h;

import java.util.List;
import java.util.Locale;

/**
 * The interface is registered through setListener in onCreate, so purchase flows started with
 * billingClient report to onPurchasesUpdated.
 */
public class PayActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    public static final int FLAG_NONE = 0;
    /**
     * One empty Bundle, reused as the parameters of the "open_pay_activity" analytics event.
     */
    public final Bundle analyticsParams = new Bundle();
    public PayActivity activity;
    public FirebaseAnalytics analytics;
    public LinearLayout monthlyOptionLayout;
    public LinearLayout yearlyOptionLayout;
    public TextView priceLabelText;
    public TextView detailLabelText;
    public TextView termsText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView monthlyPriceText;
    public TextView yearlyPriceText;
    public TextView offerText;
    public Button purchaseButton;
    public ImageView badgeImage;
    public ImageView logoImage;
    public TextView dateText;
    public View contentView;
    public ProgressBar loadingProgress;
    public double priceValue;
    public String formattedCurrency;
    public String formattedPrice;
    public String selectedProductId;
    public String productId;
    public boolean purchased;
    public boolean soundEnabled;
    public SoundPool soundPool;
    public int soundId;
    public BillingClient billingClient;
    public ProductDetails longTermDetails;
    public ProductDetails shortTermDetails;
    public Intent resultIntent;

    public final void playClickSound() {
        if (soundEnabled) {
            // Same click sound as the other screens: 0.12 volume per channel, priority 1, no loop,
            // normal rate; silent until the sample has loaded.
            soundPool.play(soundId, 0.12F, 0.12F, FLAG_NONE + 1, FLAG_NONE, 1.0F);
        }
    }

    /**
     * Hides the title, both plan options, the purchase button, the price and detail labels, both
     * images, the status and the date text. subtitleText, offerText, termsText and contentView are
     * left as they are.
     */
    @SuppressLint("DefaultLocale")
    public final void hideViews() {
        titleText.setVisibility(View.GONE);
        monthlyOptionLayout.setVisibility(View.GONE);
        yearlyOptionLayout.setVisibility(View.GONE);
        purchaseButton.setVisibility(View.GONE);
        priceLabelText.setVisibility(View.GONE);
        detailLabelText.setVisibility(View.GONE);
        badgeImage.setVisibility(View.GONE);
        logoImage.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);
    }

    /**
     * Turns a localized price string into a double by treating whichever of comma and dot comes
     * later as the decimal point. Example: "1,234.56" has the comma first, so it is split on the
     * dot into "1,234" and "56", giving 1234.56; "1.234,56" is split on the comma and also gives
     * 1234.56. With only one kind of separator every comma becomes a dot, so "12,99" gives 12.99.
     */
    public final double parsePrice(String priceText) {
        String parsedText = "";
        try {
            if (priceText.contains(",") && priceText.contains(".")) {
                String[] priceSegments;
                if (priceText.indexOf(",") < priceText.indexOf(".")) {
                    priceSegments = priceText.split("\\.");
                } else {
                    priceSegments = priceText.split(",");
                }
                // A string ending in the split separator, such as "1,234.", yields a single
                // segment, so priceSegments[1] throws and the catch finishes the activity.
                parsedText = priceSegments[0].replace(",", "").replace(".", "") + "." + priceSegments[1];
            } else {
                parsedText = priceText.replace(",", ".");
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            finish();
        }
        return Double.parseDouble(parsedText);
    }


    /**
     * Checks a fixed list of product ids in order, and the first one found picks the label. Both
     * one-month ids give label_month, and a list with none of them returns an empty string.
     * Example: ["subs_6_month_antiradar"] gives label_half_year.
     */
    public final String getProductTitle(List<String> products) {
        String title = "";
        if (products.contains("subs_1_month_antiradar")) {
            title = getResources().getString(R.string.label_month);
        } else if (products.contains("subs_1_month_antiradar_1.5x")) {
            title = getResources().getString(R.string.label_month);
        } else if (products.contains("subs_3_month_antiradar")) {
            title = getResources().getString(R.string.label_quarter);
        } else if (products.contains("subs_6_month_antiradar")) {
            title = getResources().getString(R.string.label_half_year);
        } else if (products.contains("subs_1_year_antiradar")) {
            title = getResources().getString(R.string.label_year);
        }
        return title;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        playClickSound();
        finish();
    }

    public int maxRetries = 12;
    /**
     * Bound to button2 in onCreate, where it shows the locale string; hideViews hides it.
     */
    public TextView statusText;

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_pay);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Display height in pixels, read once for the badge decision below.
        final int SCREEN_HEIGHT_PIXELS = metrics.heightPixels;
        loadingProgress =
                findViewById(R.id.progressBar);
// вывод на дисиетельном вид ProgressBar
        loadingProgress.setVisibility(View.VISIBLE);
        analytics = FirebaseAnalytics.getInstance(this);
        // Logged on every onCreate, including when the activity is recreated after a configuration
        // change.
        analytics.logEvent("open_pay_activity", analyticsParams);
        titleText =
                findViewById(R.id.textView);
        subtitleText =
                findViewById(R.id.textView2);
        priceLabelText =
                findViewById(R.id.price1_label_text);
        detailLabelText =
                findViewById(R.id.price1_detail_text);
        contentView =
                findViewById(R.id.linearLayout2);
        badgeImage =
                findViewById(R.id.pcBadgeImage);
        TextView buttonClose = findViewById(R.id.button3);
        monthlyOptionLayout =
                findViewById(R.id.price1_option_linear_layout);
        yearlyOptionLayout =
                findViewById(R.id.price2_option_linear_layout);
        offerText =
                findViewById(R.id.oneyearfreetextView);
        logoImage =
                findViewById(R.id.imageView5);
        dateText =
                findViewById(R.id.textView5);
        purchaseButton =
                findViewById(R.id.purchaseButton);
        purchaseButton.setText(getResources().getString(R.string.pay_button_text));
        monthlyPriceText =
                findViewById(R.id.price1_price_text);
        yearlyPriceText =
                findViewById(R.id.price2_price_text);
        termsText =
                findViewById(R.id.termsCheckboxTextView);
        statusText =
                findViewById(R.id.button2);
//убираю большую картинку если слабый экран 1280x720
        if (SCREEN_HEIGHT_PIXELS <= 1280) {
            // A height of 1280 or less hides the badge: a 720x1280 portrait screen hides it, while
            // a 1080x1920 one keeps it.
            badgeImage.setVisibility(View.GONE);
        }
        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new h(this, 1));

        buttonClose.setOnClickListener(new PayClickListener(this, FLAG_NONE));
        priceLabelText.setText(getResources().getString(R.string.activity_pay_price_text));

        monthlyOptionLayout.setOnClickListener(new TargetClickListener(this, FLAG_NONE));
        yearlyOptionLayout.setOnClickListener(new PayPlanClickListener(this, FLAG_NONE));
        purchaseButton.setOnClickListener(new com.mbridge.msdk.config.dynamic.baseview.webview.a(this, 2));

// пытаюсь заменить текст на английский
        if (Locale.getDefault().toString().equals("en_US")) {
            // Only the exact locale string "en_US" switches to the English price texts; "en_GB" or
            // plain "en" keep the layout's defaults.
            monthlyPriceText.
                    setText(getResources().getString(R.string.price1_price_text_for_en));
            yearlyPriceText.
                    setText(getResources().getString(R.string.price2_price_text_for_en));
        }

        // Shows the device locale string, such as "ru_RU".
        statusText.
                setText(Locale.getDefault().toString());

        // Filled and passed to setResult only in onPurchasesUpdated; if no purchase arrives, no
        // result is set and the caller receives RESULT_CANCELED.
        resultIntent = new Intent();

        // enablePendingPurchases lets the flow return purchases that are still pending;
        // onPurchasesUpdated reports those but does not acknowledge them.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        // The connection is asynchronous; its result arrives in PayBillingStateListener, not
        // here.
        billingClient.startConnection(new PayBillingStateListener(this));
        // инициализируем объект SoundPool
        SoundPool.Builder builder = new SoundPool.Builder();
        soundPool = builder.build();
        // устанавливаем слушатель
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundEnabled = true;
            }
        });
        soundId = soundPool.load(this, R.raw.press, 1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // endConnection is called only on a client that reports ready, and the field is then
        // cleared.
        if (billingClient !=
                null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        soundPool.release();
    }


    /**
     * Acts only on an OK response with a non-empty list, and reads just the first purchase.
     * Cancelled or failed flows produce nothing here, and any further purchases in the list are
     * ignored.
     */
    @Override
// Callback функция для обработки обновлений покупок

    public final void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
// проверим, что покупка прошла успешно
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            // запросим информацию о покупке
            Purchase purchase = purchases.get(FLAG_NONE);

            // getPurchaseTime is epoch milliseconds; DateFormat renders it in the device's default
            // time zone.
            CharSequence purchaseDate = DateFormat.format("yyyy-MM-dd kk:mm:ss", purchase.getPurchaseTime());
// Создаем сообщение после покупки
            String pay_message = getResources().getString(R.string.activity_pay_info) +
                    " \n" + purchaseDate + " \n" + getResources().getString(R.string.activity_pay_sku) +
                    " \n" + getProductTitle(purchase.getProducts()) + " \n";
            // The launching activity receives payStat 1 with RESULT_OK when this screen finishes.
            // The result is set before the acknowledgement below completes.
            resultIntent.putExtra("payStat", 1);
            setResult(RESULT_OK, resultIntent);
            runOnUiThread(new androidx.core.location.a(9, this, pay_message));
            // проверим, что покупка совершена и еще не подтверждена
            if (purchases.get(FLAG_NONE).getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchases.get(FLAG_NONE).isAcknowledged()) {
                // подтверждение покупки
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchases.get(FLAG_NONE).getPurchaseToken()).build();
                AcknowledgePurchaseResponseListener listener = new androidx.media3.common.text.a(8);
                // Play Billing refunds purchases that stay unacknowledged, so this call keeps the
                // purchase. Purchases already acknowledged or still pending are skipped by the
                // check above.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }
}
