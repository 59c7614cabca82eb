package police.speed.gps.antiradar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.jc;
import com.inmobi.media.cg;
import com.inmobi.media.fi;

import java.util.ArrayList;
import java.util.Locale;

import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult;

/**
 * Runs MainActivity's startup wiring in a fixed order: stored settings, views, sounds, click
 * handlers, billing, notification channels and review info.
 */
public final class MainActivityInitializer implements Runnable {
   public final MainActivity activity;

   public MainActivityInitializer(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity mainActivity = this.activity;
      // Settings come from the private "mysettings" file (mode 0). Every flag lookup below needs
      // prefs assigned first.
      mainActivity.prefs = mainActivity.getSharedPreferences("mysettings", 0);
      // When "tellfriends" has never been stored, paywallAllowed is not read and keeps its field
      // value; sendAsyncRequest is called with false instead.
      if (mainActivity.prefs.contains("tellfriends")) {
         mainActivity.paywallAllowed = mainActivity.prefs.getBoolean("tellfriends", false);
      } else {
         mainActivity.sendAsyncRequest("tellfriends", false);
      }

      // These flags are overwritten only when their key exists, so on a fresh install the fields
      // keep their defaults.
      if (mainActivity.prefs.contains("likeapp")) {
         mainActivity.cameraFocusPending = mainActivity.prefs.getBoolean("likeapp", false);
      }

      if (mainActivity.prefs.contains("likeappsuccessful")) {
         mainActivity.speedAlertDone = mainActivity.prefs.getBoolean("likeappsuccessful", false);
      }

      // The launch counter is the stored value plus one, and the first launch counts as 1. A
      // stored 4 gives countStart 5, which loadAsyncWithType receives under "start".
      if (mainActivity.prefs.contains("start")) {
         mainActivity.countStart = mainActivity.prefs.getInt("start", 0) + 1;
      } else {
         mainActivity.countStart = 1;
      }

      mainActivity.loadAsyncWithType(mainActivity.countStart, "start");
      // Views must be looked up before the layout-parameter reads and listener wiring below, which
      // dereference these fields.
      mainActivity.speedSignIcon = (ImageView)mainActivity.findViewById(2131363174);
      mainActivity.limitIcon = (ImageView)mainActivity.findViewById(2131363099);
      mainActivity.auxIcon = (ImageView)mainActivity.findViewById(2131362987);
      mainActivity.profileButton = (Button)mainActivity.findViewById(2131362045);
      mainActivity.zoomOutButton = (Button)mainActivity.findViewById(2131362042);
      mainActivity.hudButton = (Button)mainActivity.findViewById(2131362044);
      mainActivity.zoomInButton = (Button)mainActivity.findViewById(2131362050);
      mainActivity.startButton = (Button)mainActivity.findViewById(2131362056);
      mainActivity.menuButton = (Button)mainActivity.findViewById(2131362055);
      mainActivity.medalButton = (Button)mainActivity.findViewById(2131362048);
      mainActivity.profileOpenButton = (Button)mainActivity.findViewById(2131362049);
      mainActivity.settingsButton = (Button)mainActivity.findViewById(2131362053);
      mainActivity.feedButton = (Button)mainActivity.findViewById(2131362046);
      mainActivity.extraButton = (Button)mainActivity.findViewById(2131362054);
      mainActivity.speedText = (TextView)mainActivity.findViewById(2131363189);
      mainActivity.alarmLimitText = (TextView)mainActivity.findViewById(2131362174);
      mainActivity.limitUnitText = (TextView)mainActivity.findViewById(2131362173);
      mainActivity.statusLabel = (TextView)mainActivity.findViewById(2131363266);
      mainActivity.tripSpeedTextA = (TextView)mainActivity.findViewById(2131361936);
      mainActivity.tripSpeedTextB = (TextView)mainActivity.findViewById(2131361937);
      mainActivity.alertPlayer = MediaPlayer.create(mainActivity.activity, 2131886082);
      mainActivity.soundPool = (new SoundPool.Builder()).build();
      // The listener is set before the load calls so it hears about both samples.
      mainActivity.soundPool.setOnLoadCompleteListener(new MainSoundLoadListener(mainActivity));
      // stepCounter and hudRedrawCount hold the sample IDs returned by SoundPool.load; playing
      // these samples later needs them.
      mainActivity.stepCounter = mainActivity.soundPool.load(mainActivity, 2131886083, 1);
      mainActivity.hudRedrawCount = mainActivity.soundPool.load(mainActivity, 2131886080, 1);
      LinearLayout layout = (LinearLayout)mainActivity.findViewById(2131362668);
      // These casts assume the speed text and sign icon sit in a RelativeLayout; any other parent
      // throws ClassCastException.
      mainActivity.speedLayoutParams = (RelativeLayout.LayoutParams)mainActivity.speedText.getLayoutParams();
      mainActivity.alarmLayoutParams = (RelativeLayout.LayoutParams)mainActivity.speedSignIcon.getLayoutParams();
      // This is an exact locale string match: only "en_US" gets the first height, while "en_GB" or
      // plain "en" get the other one.
      if (Locale.getDefault().toString().equals("en_US")) {
         mainActivity.alarmLayoutParams.height = mainActivity.getResources().getDimensionPixelSize(2131166588);
      } else {
         mainActivity.alarmLayoutParams.height = mainActivity.getResources().getDimensionPixelSize(2131166587);
      }

      // Handlers are attached only while the activity is not finishing; otherwise the buttons stay
      // without listeners.
      if (!mainActivity.activity.isFinishing()) {
         Button button = mainActivity.profileButton;
         button.setOnClickListener(new MainClickListener(mainActivity));
         button = mainActivity.zoomOutButton;
         button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c(mainActivity, 2));
         button = mainActivity.hudButton;
         button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d(mainActivity, 3));
         button = mainActivity.zoomInButton;
         button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e(mainActivity, 1));
         button = mainActivity.startButton;
         button.setOnClickListener(new MainStartClickListener(mainActivity));
         button = mainActivity.menuButton;
         button.setOnClickListener(new ModeToggleClickListener(mainActivity));
         button = mainActivity.medalButton;
         button.setOnClickListener(new cg(mainActivity, 1));
         button = mainActivity.profileOpenButton;
         button.setOnClickListener(new com.applovin.mediation.nativeAds.a(mainActivity, 2));
         button = mainActivity.settingsButton;
         button.setOnClickListener(new com.mbridge.msdk.config.dynamic.baseview.a(mainActivity, 2));
         button = mainActivity.feedButton;
         button.setOnClickListener(new fi(mainActivity, 3));
         button = mainActivity.extraButton;
         button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(mainActivity, 2));
      }

      // runOnUiThread runs the updater at once when already on the UI thread and queues it
      // otherwise.
      mainActivity.runOnUiThread(new MainActivityUiUpdater(mainActivity, 0));
      // Only the exact "ru_RU" locale checks RuStore purchase availability, with one listener for
      // success and one for failure. Every other locale goes through initBilling.
      if (Locale.getDefault().toString().equals("ru_RU")) {
         ru.rustore.sdk.pay.d payClient = ru.rustore.sdk.pay.e.a.a().a();
         ru.rustore.sdk.core.tasks.f<PurchaseAvailabilityResult> availabilityTask = payClient.a();
         availabilityTask.d(new jc(mainActivity, payClient));
         availabilityTask.c(new androidx.media3.common.d0(mainActivity, 2));
      } else {
         mainActivity.initBilling();
      }

      NotificationManager notificationManager = (NotificationManager)mainActivity.getSystemService("notification");
      // Both channels share this sound URI, built from the package name and a raw resource id.
      Uri soundUri = Uri.parse("android.resource://" + mainActivity.getPackageName() + "/2131886099");
      AudioAttributes attributes = (new AudioAttributes.Builder()).setContentType(4).setUsage(4).build();
      // NotificationChannel exists from API 26. On older devices no channel is created and this
      // sound is not attached.
      if (Build.VERSION.SDK_INT >= 26) {
         androidx.media3.common.util.k.a();
         NotificationChannel channel = androidx.core.graphics.t.b(mainActivity.getResources().getString(2131952461));
         androidx.webkit.internal.b.b(channel);
         androidx.media3.exoplayer.video.h.b(channel);
         androidx.core.graphics.drawable.a.e(channel);
         // The sound must be set before createNotificationChannel, because the system keeps a
         // channel's settings from its first creation.
         channel.setSound(soundUri, attributes);
         notificationManager.createNotificationChannel(channel);
         androidx.media3.common.util.k.a();
         NotificationChannel secondChannel = androidx.webkit.internal.a.a(mainActivity.getResources().getString(2131952452));
         androidx.webkit.internal.b.b(secondChannel);
         androidx.media3.exoplayer.video.h.b(secondChannel);
         androidx.core.graphics.drawable.a.e(secondChannel);
         secondChannel.setSound(soundUri, attributes);
         notificationManager.createNotificationChannel(secondChannel);
      }

      // Review info is requested up front, and its result arrives through the completion listener.
      mainActivity.reviewManager = com.google.android.play.core.review.a.a(mainActivity.activity);
      mainActivity.reviewManager.b().addOnCompleteListener(new androidx.media3.common.u(mainActivity, 2));
      // Five fixed strings are appended on every run, so running this twice on the same activity
      // duplicates them.
      ArrayList items = mainActivity.items;
      items.add("BB49147A374B377E81C6CC063EA705AD");
      items.add("9776ADEC9DFDEE7256FDF345A15DA224");
      items.add("FB32F29BB77FFF23943DA67307F8E24F");
      items.add("F219038E7CD721549DC26FF70551AF75");
      items.add("8F31CA461692AE2F8CD800B6CE444A8D");
   }
}
