/*
 * Shows a subscription screen offering a one-month and a one-year plan, logs screen and button
 * events to Firebase Analytics, and reports a finished purchase back to the caller. onCreate must
 * run first: it binds the views, creates the result Intent, builds the billing client with this
 * activity passed to the builder, starts its connection through BillingSetupListener, and loads
 * the click sound. The two button handlers start purchases through the inherited startPurchase.
 * onPurchaseCompleted then replaces the status text, hides both buttons and sets the activity
 * result. onDestroy releases the billing client.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import c.a.a.a.c_2;
import c.a.a.a.f_2;
import c.a.a.a.g_2;
import c.b.a.a.a.d_2;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import radar.app.core.ui.BillingSetupListener;
import radar.app.core.ui.CloseButtonListener;
import radar.app.core.ui.SoundLoadListener;
import radar.app.core.ui.billing.BillingActivity;

import java.util.List;

public class Old_Pay_Activity extends BillingActivity implements g_2 {
    /**
     * Adding one to this gives the payStat value 1 that is sent back on a completed purchase.
     */
    public static final int DEFAULT_CODE = 0;
    public TextView statusText;
    public Button button1Month;
    public Button button1Year;
    public String sku1Month;
    public String sku1Year;

    @Override
    public void e(
            f_2 billingResult,
            List<Purchase> purchases
    ) { }

    @Override
    public void onPurchaseCompleted(d_2 purchase) {
        // kk is the hour of day from 1 to 24, so the time reads as 24-hour clock time.
        String readablePurchaseDate = String.valueOf(DateFormat.format("yyyy-MM-dd kk:mm:ss", purchase.e));
        // Builds four lines: the subscribed message, the purchase time, the variant heading and
        // the plan label. Each line ends with a space and a newline.
        String status =
                getResources().getString(R.string.pay_yes_subscribe)
                        + " \n"
                        + readablePurchaseDate
                        + " \n"
                        + getResources().getString(R.string.pay_yes_variant)
                        + " \n"
                        + getButtonLabel(purchase.d)
                        + " \n";

        statusText.setText(status);
        // Hiding both buttons leaves no way to start another purchase from this screen.
        button1Month.setVisibility(View.GONE);
        button1Year.setVisibility(View.GONE);

        // Only the discounted one-month SKU logs subscribe_1_month. A plain one-month, three-month
        // or six-month SKU logs no event here.
        if (purchase.d.equals(getSku1MonthDiscounted())) {
            analytics.logEvent("subscribe_1_month", eventParams);
        } else if (purchase.d.equals(getSku1Year())) {
            analytics.logEvent("subscribe_1_year", eventParams);
        }

        // The caller receives payStat 1 with RESULT_OK. resultIntent is created in onCreate, so
        // this must not run before it.
        resultIntent.putExtra("payStat", DEFAULT_CODE+1);
        setResult(RESULT_OK, resultIntent);
    }

    public Intent resultIntent;

    public int clickSoundId;
    public SoundPool soundPool;
    public boolean soundEnabled;


    public final void playClickSound(){
        if(soundEnabled) {
            // Plays at 0.12 volume on both channels, priority 1, with no loop and at normal rate.
            // Nothing plays while soundEnabled is false.
            soundPool.play(clickSoundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
    }

    /**
     * Both one-month SKUs map to the same label. Any other string, such as "subs_2_month", returns
     * an empty label, and a null sku makes the switch throw NullPointerException.
     */
    public final String getButtonLabel(String sku) {

        String label = "";

        switch (sku) {
            case "subs_1_month_antiradar":
            case "subs_1_month_antiradar_1.5x":
                label = getResources().getString(R.string.pay_button_1month);
                break;
            case "subs_3_month_antiradar":
                label = getResources().getString(R.string.pay_button_3month);
                break;
            case "subs_6_month_antiradar":
                label = getResources().getString(R.string.pay_button_6month);
                break;
            case "subs_1_year_antiradar":
                label = getResources().getString(R.string.pay_button_1year);
                break;
        }

        return label;
    }

    @Override
    public String getPublicKey() {
        return "BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER";
    }

    @Override
    public String getSku1Month() {
        return "subs_1_month_antiradar";
    }

    @Override
    public String getSku1Year() {
        return "subs_1_year_antiradar";
    }

    @Override
    public String getSku1MonthDiscounted() {
        return "subs_1_month_antiradar_1.5x";
    }

    @Override
    public String getSku3Month() {
        return "subs_3_month_antiradar";
    }

    @Override
    public String getSku6Month() {
        return "subs_6_month_antiradar";
    }

    public void btn1month(View view) {
        playClickSound();
        analytics.logEvent("press_button_pay_1month", eventParams);
        // The one-month button buys the discounted SKU, not the one from getSku1Month.
        startPurchase(getSku1MonthDiscounted());
    }

    public void btn1year(View view) {
        playClickSound();
        analytics.logEvent("press_button_pay_1year", eventParams);
        startPurchase(getSku1Year());
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        // The activity finishes right after the click sound, so the caller gets whatever result
        // onPurchaseCompleted already set, if any.
        finish();
    }

    public c_2 billingClient;
    public Bundle eventParams = new Bundle();
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_pay_activity);

        // Keeps the display awake while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("open_pay_activity", eventParams);


        statusText = (TextView) findViewById(R.id.textView17);
        button1Month = (Button) findViewById(R.id.button1month);
        button1Year = (Button) findViewById(R.id.button1year);

        Button closeButton = (Button)findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new CloseButtonListener(this));

        resultIntent = new Intent();

        // The not-subscribed text stays until a purchase completes.
        String str = getResources().getString(R.string.pay_not_subscribe2) +"\n";
        statusText.setText(str);

        c_2.a_2 builder = c_2.d(this);
        builder.a = true;
        builder.c = this;
        billingClient = builder.a();

        // The connection is started only after the builder has received this activity, so purchase
        // callbacks can reach it.
        billingClient.f(new BillingSetupListener(this));

        // Allows up to 10 simultaneous streams on the music stream. The ID returned by load is
        // what playClickSound plays.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        clickSoundId = soundPool.load(this, R.raw.click, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client only if it exists and c() returns true, then clears the field so a
        // repeated call does nothing.
        if ((billingClient != null) && (billingClient.c())) {
            billingClient.b();
            billingClient = null;
        }
    }
}
