/*
 * Close handler for the city screen: it plays the click sound and then always finishes
 * CityActivity, unlike the back handler, which first clears an active search.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class CityExitClickListener implements View.OnClickListener {
   public final CityActivity activity;

   public CityExitClickListener(CityActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      CityActivity cityActivity = this.activity;
      cityActivity.playSound();
      cityActivity.finish();
   }
}
