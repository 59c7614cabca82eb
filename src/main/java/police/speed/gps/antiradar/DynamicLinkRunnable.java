/*
 * Asks Firebase Dynamic Links to resolve any link carried by MainActivity's launch intent. It
 * attaches success and failure listeners scoped to the activity's lifecycle. An
 * IllegalStateException while starting the lookup is caught, and nothing further happens.
 */
package police.speed.gps.antiradar;

import android.app.Activity;

public final class DynamicLinkRunnable implements Runnable {
   public final MainActivity activity;

   public DynamicLinkRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      Activity mainActivity = this.activity;

      try {
         com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(mainActivity.getIntent())
               .addOnSuccessListener(mainActivity, new com.google.android.exoplayer2.analytics.d(mainActivity, 2))
               .addOnFailureListener(mainActivity, new com.caverock.androidsvg.h(5));
      } catch (IllegalStateException e) {
         // the link lookup is skipped when it cannot be started
      }

   }
}
