/*
 * Variant of the subscription screen built on the RuStore pay SDK and the same activity_pay layout
 * as PayActivity. onCreate obtains the SDK's intent interactor and hands it the launch intent,
 * then binds and adapts the views as PayActivity does. It also asks the purchase interactor for
 * purchase availability, whose result arrives asynchronously in the success or failure listener.
 * onNewIntent forwards later intents to the same interactor, relying on onCreate having set
 * paymentClient. Any throwable raised in onCreate is rethrown unchanged through sneakyThrow.
 */
package police.speed.gps.antiradar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.impl.ma;

import java.util.Locale;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pay.IntentInteractor;
import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult;
import ru.rustore.sdk.pay.model.SdkTheme;

public class PayActivityRu extends AppCompatActivity {
    public static final int FLAG_NONE = 0;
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
    public View contentView;
    public ProgressBar loadingProgress;
    public Intent resultIntent;
    /**
     * Set once in onCreate and reused by onNewIntent.
     */
    public IntentInteractor paymentClient;
    public double priceValue;
    public boolean purchased;
    public String selectedProductId;

    public PayActivityRu() {
        new Bundle();
    }

    /**
     * Same algorithm as PayActivity.parsePrice: the later of comma and dot is the decimal point,
     * so "1.234,56" and "1,234.56" both give 1234.56 and "12,99" gives 12.99. A missing part after
     * the split logs and finishes the activity.
     */
    public final double parsePrice(String priceValue2) {
        String priceText = priceValue2;
        String parsedText = "";
        try {
            if (priceText.contains(",") && priceText.contains(".")) {
                String[] priceSegments;
                if (priceText.indexOf(",") < priceText.indexOf(".")) {
                    priceSegments = priceText.split("\\.");
                } else {
                    priceSegments = priceText.split(",");
                }
                parsedText = priceSegments[0].replace(",", "").replace(".", "") + "." + priceSegments[1];
            } else {
                parsedText = priceText.replace(",", ".");
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            Log.d("llll", "11");
            finish();
        }
        return Double.parseDouble(parsedText);
    }
    public boolean soundEnabled;
    public SoundPool soundPool;
    public int soundId;
    /**
     * Plays the click at 0.12 volume, priority 1, no loop, normal rate, once the load callback has
     * set soundEnabled.
     */
    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12F, 0.12F, FLAG_NONE + 1, FLAG_NONE, 1.0F);
        }
    }

    /**
     * Hides nine views. Here statusText is the textView5 view (the date view in PayActivity),
     * while the locale label on button2 stays visible.
     */
    @SuppressLint("DefaultLocale")
    public final void hideViews() {
        titleText.setVisibility(View.GONE);
        monthlyOptionLayout.setVisibility(View.GONE); yearlyOptionLayout.setVisibility(View.GONE);
        purchaseButton.setVisibility(View.GONE); priceLabelText.setVisibility(View.GONE);
        detailLabelText.setVisibility(View.GONE); badgeImage.setVisibility(View.GONE);
        logoImage.setVisibility(View.GONE); statusText.setVisibility(View.GONE);

    }

    public TextView statusText;
    public String selectedProductName;
    @Override
    public final void onBackPressed() {
        playClickSound();
        Log.d("llll", "12");
        finish();
    }
    public int maxRetries = 12;
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate is inside the try as well, so a failure there leaves through sneakyThrow
        // like any other.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pay);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int SCREEN_HEIGHT_PIXELS = metrics.heightPixels;

            // The payment client has to be initialised before this screen opens. When it is not,
            // getInstance() throws, the exception leaves onCreate and the activity fails to start.
            IntentInteractor client = paymentClient = RuStorePayClient.Companion.getInstance().getIntentInteractor();
            // Only on a fresh start: after a recreation the saved state is non-null and the launch
            // intent is not handed to the SDK a second time.
            if (savedInstanceState == null) {
                client.proceedIntent(getIntent(), SdkTheme.LIGHT);
            }

            loadingProgress = findViewById(R.id.progressBar);
// вывод на дисиетельном вид ProgressBar
            loadingProgress.setVisibility(View.VISIBLE);

            titleText = findViewById(R.id.textView);
            subtitleText = findViewById(R.id.textView2);
            priceLabelText = findViewById(R.id.price1_label_text);
            detailLabelText = findViewById(R.id.price1_detail_text);
            contentView = findViewById(R.id.linearLayout2);
            badgeImage = findViewById(R.id.pcBadgeImage);
            TextView buttonClose = findViewById(R.id.button3);
            monthlyOptionLayout = findViewById(R.id.price1_option_linear_layout);
            yearlyOptionLayout = findViewById(R.id.price2_option_linear_layout);
            offerText = findViewById(R.id.oneyearfreetextView);
            logoImage = findViewById(R.id.imageView5);
            // Unlike PayActivity, statusText here is textView5.
            statusText = findViewById(R.id.textView5);
            purchaseButton = findViewById(R.id.purchaseButton);
            purchaseButton.setText(getResources().getString(R.string.pay_button_text));
            monthlyPriceText = findViewById(R.id.price1_price_text);
            yearlyPriceText = findViewById(R.id.price2_price_text);
            termsText = findViewById(R.id.termsCheckboxTextView);
            // localeLabel and statusText2 both refer to button2; only statusText2 is written
            // below.
            TextView localeLabel = findViewById(R.id.button2);
            TextView statusText2 = findViewById(R.id.button2);
            //убираю большую картинку если слабый экран 1280x720
            if (SCREEN_HEIGHT_PIXELS <= 1280) {
                // Same rule as PayActivity: a display height of 1280 pixels or less hides the
                // badge.
                badgeImage.setVisibility(View.GONE);
            }
            Button button = (Button) findViewById(R.id.button);
            button.setOnClickListener(new PayCloseClickListener(this));
            buttonClose.setOnClickListener(new PayClickListener2(this, FLAG_NONE));
            priceLabelText.setText(getResources().getString(R.string.activity_pay_price_text));

            monthlyOptionLayout.setOnClickListener(new PurchaseClickListener(this, FLAG_NONE));
            yearlyOptionLayout.setOnClickListener(new YearlyOptionRuClickListener(this, FLAG_NONE));
            purchaseButton.setOnClickListener(new ma(this, 3));
            // пытаюсь заменить текст на английский
            if (Locale.getDefault().toString().equals("en_US")) {
                // Switches to the English price texts only for the exact locale string "en_US".
                monthlyPriceText.setText(getResources().getString(R.string.price1_price_text_for_en));
                yearlyPriceText.setText(getResources().getString(R.string.price2_price_text_for_en));
            }
            statusText2.setText(Locale.getDefault().toString());

            resultIntent = new Intent();

            // The client is fetched again; an uninitialised client throws the same exception.
            RuStorePayClient payComponent = RuStorePayClient.Companion.getInstance();
            // getPurchaseAvailability returns a Task at once and onCreate continues while the
            // check runs; the success listener receives both this activity and the pay component.
            Task<PurchaseAvailabilityResult> task = payComponent.getPurchaseInteractor().getPurchaseAvailability();
            task.addOnSuccessListener(new com.google.android.datatransport.runtime.scheduling.jobscheduling.i(this, payComponent));
            task.addOnFailureListener(new com.google.android.exoplayer2.g0(7));

            // инициализируем объект SoundPool
            SoundPool.Builder builder = new SoundPool.Builder();
            // Up to ten streams may play at once; the other screens keep the builder default of
            // one.
            builder.setMaxStreams(10);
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
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each intent delivered to the already running activity goes to the interactor from
        // onCreate with the same light theme.
        paymentClient.proceedIntent(intent, SdkTheme.LIGHT);
        Log.d("rupay", "пришли обратно");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // soundPool is still null if onCreate threw before building it, hence the check.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    // rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails and the original throwable, checked
        // or not, propagates as is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(th).
        throw (T) thrown;
    }
}
