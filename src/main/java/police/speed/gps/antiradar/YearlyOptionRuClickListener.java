/*
 * Click listener whose kind picks the target: kind 0 treats it as a PayActivityRu and selects the
 * yearly plan, and any other kind treats it as the RuStore class i and flips a boolean flag in its
 * view model's current state. The state classes c.a, c.b and c.d each hold that flag in their own
 * place and are rebuilt through their own a(...) call; a state of any other class gets only the
 * rotation.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class YearlyOptionRuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public YearlyOptionRuClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override 
    public void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            PayActivityRu payActivityRu = (PayActivityRu) this.target;
            payActivityRu.playClickSound();
            // The yearly option gets the highlighted border and the monthly option the gray one,
            // so only the yearly option looks selected after this click.
            payActivityRu.yearlyOptionLayout.setBackgroundResource(R.drawable.pay_button_border);
            payActivityRu.contentView.setBackgroundResource(R.drawable.pay_layout_border);
            // This screen stores 12 for the yearly choice, and the button text changes to the
            // one-year wording along with it.
            payActivityRu.maxRetries = 12;
            payActivityRu.monthlyOptionLayout.setBackgroundResource(R.drawable.pay_button_border_gray);
            payActivityRu.purchaseButton.setText(payActivityRu.getResources().getString(R.string.activate_premium_text_1year));
            // Without a product name the price label keeps its earlier text; with one it reads
            // per, per_year and the name, joined by spaces.
            if (payActivityRu.selectedProductName != null) {
                String obj = payActivityRu.getResources().getString(R.string.per) + " "
                        + payActivityRu.getResources().getString(R.string.per_year) + " " + payActivityRu.selectedProductName;
                payActivityRu.priceLabelText.setText(obj);
            }
        } else {
            ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.i fragment = (ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.i) this.target;
            View view2 = fragment.p;
            if (view2 != null) {
                // Each click adds half a turn to view p's current rotation, so two clicks bring it
                // back to its starting angle modulo 360.
                view2.animate().rotation(view2.getRotation() + 180.0F).start();
            }
            ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.d viewModel = (ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.d) fragment.b_4.getValue();
            ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c state = viewModel.c_3.c;
            if (state instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a) {
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a applicationState = (ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a) state;
                boolean toggled = !applicationState.c.d_3;
                // The call on p2's value runs only while the flag is still false, so only the
                // false-to-true flip reaches it.
                if (!applicationState.c.d_3) {
                    ((ru.rustore.sdk.pay.internal.presentation.analytics.s) viewModel.a_4.p2.getValue()).b(ru.rustore.sdk.pay.internal.presentation.analytics.c.APPLICATION, applicationState.e.c, applicationState.e.b);
                }
                // The current state and the toggled flag go into c.a.a, and its result is handed
                // to c_3.b.
                viewModel.c_3.b(ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a.a(applicationState, null, null, ru.rustore.sdk.pay.internal.presentation.model.c.a(applicationState.c, null, null, toggled, 7), null, 123));
            } else if (state instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b) {
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b productState = (ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b) state;
                boolean toggled = !productState.c.d_3;
                if (!productState.c.d_3) {
                    ru.rustore.sdk.pay.internal.presentation.analytics.s analytics = (ru.rustore.sdk.pay.internal.presentation.analytics.s) viewModel.a_4.p2.getValue();
                    // Unlike the other two branches, the first argument here is derived from
                    // productState.e.g instead of being a fixed constant.
                    ru.rustore.sdk.pay.internal.presentation.analytics.c purchaseType = ru.rustore.sdk.pay.internal.presentation.analytics.a.d(productState.e.g);
                    analytics.b(purchaseType, productState.e.e, productState.e.d_3);
                }
                viewModel.c_3.b(ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b.a(productState, null, null, ru.rustore.sdk.pay.internal.presentation.model.c.a(productState.c, null, null, toggled, 7), null, 507));
            } else if (state instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.d) {
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.d subscriptionState = (ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.d) state;
                // c.d keeps the flag directly in its field g rather than in a nested c object, and
                // is rebuilt without the model.c.a step.
                boolean toggled = !subscriptionState.g;
                if (!subscriptionState.g) {
                    ((ru.rustore.sdk.pay.internal.presentation.analytics.s) viewModel.a_4.p2.getValue()).b(ru.rustore.sdk.pay.internal.presentation.analytics.c.SUBSCRIPTION, subscriptionState.b.e, subscriptionState.b.d_3);
                }
                viewModel.c_3.b(ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.d.a(subscriptionState, null, null, toggled, 191));
            }
        }
    }
}
