/*
 * One-time setup for MainActivity, run as a Runnable. It loads flags and the launch count from the
 * "mysettings" preferences, binds views and sounds, and sizes the sign image by locale. Unless the
 * activity is finishing, it also attaches click listeners to the main buttons. It then posts a UI
 * updater and starts purchase setup, through RuStore for ru_RU or startBilling otherwise. On API
 * 26+ it creates two notification channels, and it requests a review flow and appends fixed
 * entries to deviceIdHashes. Fields are assigned before the code that reads them, so the view
 * lookups must stay ahead of the layout-param casts and listener wiring.
 */
package police.speed.gps.antiradar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.jc;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.inmobi.media.cg;
import com.inmobi.media.fi;

import java.util.ArrayList;
import java.util.Locale;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pay.PurchaseInteractor;
import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult;

public final class MainActivityInitializer implements Runnable {
   public final MainActivity activity;

   public MainActivityInitializer(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity mainActivity = this.activity;
      // Mode 0 opens the private preferences file, and all the reads below go through this
      // instance.
      mainActivity.prefs = mainActivity.getSharedPreferences("mysettings", 0);
      // When "tellfriends" has never been stored, tellFriendsDone is not read and keeps its field
      // value; saveBoolean is called with false instead.
      if (mainActivity.prefs.contains("tellfriends")) {
         mainActivity.tellFriendsDone = mainActivity.prefs.getBoolean("tellfriends", false);
      } else {
         mainActivity.saveBoolean("tellfriends", false);
      }

      // likeapp and likeappsuccessful are read only when present. When they are absent,
      // ratingEnabled and ratingDone keep their field values and nothing is written, unlike
      // tellfriends.
      if (mainActivity.prefs.contains("likeapp")) {
         mainActivity.ratingEnabled = mainActivity.prefs.getBoolean("likeapp", false);
      }

      if (mainActivity.prefs.contains("likeappsuccessful")) {
         mainActivity.ratingDone = mainActivity.prefs.getBoolean("likeappsuccessful", false);
      }

      // The launch counter is the stored value plus one, and the first launch counts as 1. A
      // stored 4 gives countstart 5, which writePreference stores under "start".
      if (mainActivity.prefs.contains("start")) {
         mainActivity.countstart = mainActivity.prefs.getInt("start", 0) + 1;
      } else {
         mainActivity.countstart = 1;
      }

      mainActivity.writePreference(mainActivity.countstart, "start");
      // These lookups must come before the layout-param reads and the button wiring below, which
      // dereference the fields.
      mainActivity.limitSignImage = mainActivity.findViewById(R.id.signImageView);
      mainActivity.signalImage = mainActivity.findViewById(R.id.redLightSignImageView);
      mainActivity.zoneImage = mainActivity.findViewById(R.id.notifiImageView);
      mainActivity.dpsButton = mainActivity.findViewById(R.id.buttonDps);
      mainActivity.cameraButton = mainActivity.findViewById(R.id.buttonCamera);
      mainActivity.deleteButton = mainActivity.findViewById(R.id.buttonDelete);
      mainActivity.menuButton = mainActivity.findViewById(R.id.buttonMenu);
      mainActivity.settingsButton = mainActivity.findViewById(R.id.buttonSettings);
      mainActivity.rangeButton = mainActivity.findViewById(R.id.buttonRezhim);
      mainActivity.hudButton = mainActivity.findViewById(R.id.buttonHud);
      mainActivity.medalButton = mainActivity.findViewById(R.id.buttonMedal);
      mainActivity.profileButton = mainActivity.findViewById(R.id.buttonProfile);
      mainActivity.chatButton = mainActivity.findViewById(R.id.buttonEarth);
      mainActivity.premiumButton = mainActivity.findViewById(R.id.buttonQuestion);
      mainActivity.speed = mainActivity.findViewById(R.id.speedTextView);
      mainActivity.distanceText = mainActivity.findViewById(R.id.distanceTextView);
      mainActivity.unitsZn = mainActivity.findViewById(R.id.distanceDesignTextView);
      mainActivity.statusText = mainActivity.findViewById(R.id.statusTextView);
      mainActivity.avtodoriaSpeedText = mainActivity.findViewById(R.id.avtoDoriaTextView);
      mainActivity.avtouraganSpeedText = mainActivity.findViewById(R.id.avtoUraganTextView);
      // mp holds a separate MediaPlayer for the beeper clip, while the click and alert effects go
      // through soundPool.
      mainActivity.mp = MediaPlayer.create(mainActivity.mainActivity, R.raw.beeper);
      mainActivity.soundPool = (new SoundPool.Builder()).build();
      // The listener is registered before either load call, so the completion callbacks for both
      // samples reach it.
      mainActivity.soundPool.setOnLoadCompleteListener(new MainSoundLoadListener(mainActivity));
      // clickSoundId and alertSoundId hold the sample IDs returned by SoundPool.load; playing
      // these samples later needs them.
      mainActivity.clickSoundId = mainActivity.soundPool.load(mainActivity, R.raw.click, 1);
      mainActivity.alertSoundId = mainActivity.soundPool.load(mainActivity, R.raw.alert, 1);
      // These casts require speed and limitSignImage to be children of a RelativeLayout; any other
      // parent's params would throw ClassCastException.
      mainActivity.speedLayoutParams = (RelativeLayout.LayoutParams)mainActivity.speed.getLayoutParams();
      mainActivity.signLayoutParams = (RelativeLayout.LayoutParams)mainActivity.limitSignImage.getLayoutParams();
      // Only the exact locale string en_US gets the sign_image_height_84 resource. Any other
      // locale, en_GB included, gets sign_image_height_70.
      if (Locale.getDefault().toString().equals("en_US")) {
         mainActivity.signLayoutParams.height = mainActivity.getResources().getDimensionPixelSize(R.dimen.sign_image_height_84);
      } else {
         mainActivity.signLayoutParams.height = mainActivity.getResources().getDimensionPixelSize(R.dimen.sign_image_height_70);
      }

      // When the activity is already finishing, no button gets a listener, but the rest of the
      // setup below still runs.
      if (!mainActivity.mainActivity.isFinishing()) {
         Button button = mainActivity.dpsButton;
         button.setOnClickListener(new MainClickListener(mainActivity));
         button = mainActivity.cameraButton;
         button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c(mainActivity, 2));
         button = mainActivity.deleteButton;
         button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d(mainActivity, 3));
         button = mainActivity.menuButton;
         button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e(mainActivity, 1));
         button = mainActivity.settingsButton;
         button.setOnClickListener(new MainStartClickListener(mainActivity));
         button = mainActivity.rangeButton;
         button.setOnClickListener(new ModeToggleClickListener(mainActivity));
         button = mainActivity.hudButton;
         button.setOnClickListener(new cg(mainActivity, 1));
         button = mainActivity.medalButton;
         button.setOnClickListener(new com.applovin.mediation.nativeAds.a(mainActivity, 2));
         button = mainActivity.profileButton;
         button.setOnClickListener(new com.mbridge.msdk.config.dynamic.baseview.a(mainActivity, 2));
         button = mainActivity.chatButton;
         button.setOnClickListener(new fi(mainActivity, 3));
         button = mainActivity.premiumButton;
         button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(mainActivity, 2));
      }

      // runOnUiThread runs the updater at once if this code is already on the UI thread, and
      // queues it otherwise.
      mainActivity.runOnUiThread(new MainActivityUiUpdater(mainActivity, 0));
      // Only the exact "ru_RU" locale checks RuStore purchase availability, with one listener for
      // success and one for failure. Every other locale goes through startBilling.
      if (Locale.getDefault().toString().equals("ru_RU")) {
         PurchaseInteractor payClient = RuStorePayClient.Companion.getInstance().getPurchaseInteractor();
         Task<PurchaseAvailabilityResult> availabilityTask = payClient.getPurchaseAvailability();
         availabilityTask.addOnSuccessListener(new jc(mainActivity, payClient));
         availabilityTask.addOnFailureListener(new androidx.media3.common.d0(mainActivity, 2));
      } else {
         mainActivity.startBilling();
      }

      // Channels are created only on API 26 and newer, where NotificationChannel exists; older
      // devices skip this block.
      NotificationManager notificationManager = (NotificationManager)mainActivity.getSystemService("notification");
      Uri soundUri = Uri.parse("android.resource://" + mainActivity.getPackageName() + "/R.raw.notification_sound");
      AudioAttributes attributes = (new AudioAttributes.Builder()).setContentType(4).setUsage(4).build();
      if (Build.VERSION.SDK_INT >= 26) {
         // The two channels share the light, vibration and sound settings and differ only in ID
         // and title. Re-creating an existing channel ID does not change the sound or lights the
         // system already holds for it.
         NotificationChannel channel = new NotificationChannel("channel.1",
               mainActivity.getResources().getString(R.string.title_support), NotificationManager.IMPORTANCE_HIGH);
         channel.enableLights(true);
         channel.setLightColor(Color.RED);
         channel.enableVibration(true);
         channel.setSound(soundUri, attributes);
         notificationManager.createNotificationChannel(channel);
         NotificationChannel secondChannel = new NotificationChannel("channel.2",
               mainActivity.getResources().getString(R.string.title_event_channel), NotificationManager.IMPORTANCE_HIGH);
         secondChannel.enableLights(true);
         secondChannel.setLightColor(Color.RED);
         secondChannel.enableVibration(true);
         secondChannel.setSound(soundUri, attributes);
         notificationManager.createNotificationChannel(secondChannel);
      }

      mainActivity.manager = ReviewManagerFactory.create(mainActivity.mainActivity);
      // Only the request is started here; its result reaches the completion listener later.
      mainActivity.manager.requestReviewFlow().addOnCompleteListener(new androidx.media3.common.u(mainActivity, 2));
      // add appends without checking for duplicates, so each run of this initializer adds the five
      // entries again.
      ArrayList items = mainActivity.deviceIdHashes;
      items.add("BB49147A374B377E81C6CC063EA705AD");
      items.add("9776ADEC9DFDEE7256FDF345A15DA224");
      items.add("FB32F29BB77FFF23943DA67307F8E24F");
      items.add("F219038E7CD721549DC26FF70551AF75");
      items.add("8F31CA461692AE2F8CD800B6CE444A8D");
   }
}
