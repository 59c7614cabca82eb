/*
 * Runs when the loading dialog is shown. After a one-second pause it shows the loaded Yandex
 * interstitial if there is one. With none loaded, it dismisses the loading dialog and opens the
 * screen named by message.
 */
package police.speed.gps.antiradar;

import android.content.DialogInterface;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

public final class InterstitialShowListener implements DialogInterface.OnShowListener {
   public final MainActivity activity;
   public final String message;

   public InterstitialShowListener(MainActivity activity, String message) {
      this.activity = activity;
      this.message = message;
   }

   @Override
   public final void onShow(DialogInterface dialog) {
      MainActivity mainActivity = this.activity;

      try {
         // onShow is delivered on the UI thread, so this pause holds the interface for up to one
         // second. An interrupt ends the pause early and restores the thread's interrupt flag.
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }

      // show the interstitial if loaded, otherwise open the screen directly
      InterstitialAd interstitialAd = mainActivity.mInterstitialAd;
      if (interstitialAd != null) {
         // The loading dialog is not dismissed on this branch and is left as it is.
         interstitialAd.show(mainActivity.mainActivity);
      } else {
         if (mainActivity.loadingDialog.isShowing()) {
            mainActivity.loadingDialog.dismiss();
         }

         mainActivity.openScreen(this.message);
      }
   }
}
