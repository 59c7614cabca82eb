/*
 * Back-button handling for two screens, chosen by type. Type 0 on a CityActivity clears an active
 * search, or closes the screen when there is none. Any other type pops the back stack of a
 * fragment manager that it reaches through the target's view model and router.
 */
package police.speed.gps.antiradar;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class BackClickListener implements View.OnClickListener {
   public final int type;
   public final Object target;

   public BackClickListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Object target = this.target;
      switch(this.type) {
      case 0:
         CityActivity cityActivity = (CityActivity)target;
         cityActivity.playSound();
         // clear an active search first, leave the screen otherwise
         if (cityActivity.searchLength > 0) {
            // The field text, search and distance are all reset before loadCities, so the reload
            // runs with the cleared values.
            cityActivity.searchField.setText("");
            cityActivity.search = "";
            cityActivity.distance = "0";
            cityActivity.loadCities();
         } else {
            cityActivity.finish();
         }

         return;
      default:
         FragmentManager manager = ((ru.rustore.sdk.pay.internal.presentation.navigation.router.d) ((ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.b) ((ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.g) target).b_4
               .getValue()).a_4.P2.getValue()).a.a();
         // When the router yields no fragment manager, nothing is popped and the tap has no
         // effect.
         if (manager != null) {
            manager.popBackStack();
         }

      }
   }
}
