/*
 * Click listener whose kind field picks one of two jobs. Kind 0 selects the monthly plan on the
 * PayActivityRu held in target: it sets the borders, maxRetries and the button text, and it sets
 * the price label when a product id is known. Any other kind reads the purchase-creation view
 * model reached through target. For the c.a or c.b state with a b.d method, it either sends event
 * a.c.a or replaces the state and calls the view model's c.
 */
package police.speed.gps.antiradar;

import android.view.View;

import ru.rustore.sdk.pay.model.InvoiceId;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PurchaseClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            int flag = PayActivityRu.FLAG_NONE;
            PayActivityRu payActivityRu = (PayActivityRu) this.target;
            payActivityRu.playClickSound();
            
            // Monthly gets the active border and yearly the gray one, so after the click only the
            // monthly option carries the active border.
            payActivityRu.monthlyOptionLayout.setBackgroundResource(R.drawable.pay_button_border);
            payActivityRu.maxRetries = 1;
            
            payActivityRu.yearlyOptionLayout.setBackgroundResource(R.drawable.pay_button_border_gray);
            payActivityRu.contentView.setBackgroundResource(R.drawable.pay_layout_border_month);
            
            payActivityRu.purchaseButton.setText(payActivityRu.getResources().getString(R.string.activate_premium_text_1month));
            
            // With selectedProductId null, the price label keeps its old text. Otherwise the label
            // is the per string, the per_month string and the id, joined by single spaces.
            if (payActivityRu.selectedProductId != null) {
                String stringBuilder = new StringBuilder().append(payActivityRu.getResources().getString(R.string.per)).append(" ").append(payActivityRu.getResources().getString(R.string.per_month)).append(" ").append(payActivityRu.selectedProductId).toString();
                payActivityRu.priceLabelText.setText(stringBuilder);
            }
        } else {
            // target must be an i object, and its b_4 value is cast to d; any other type throws
            // ClassCastException.
            ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.d viewModel = (ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.d) ((ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.i) this.target).b_4
                    .getValue();
            // States that are neither c.a nor c.b, or whose method is not b.d, make the click do
            // nothing.
            ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c state = viewModel.c_3.c;
            boolean isApplicationState = state instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a;
            ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.a.c event = ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.a.c.a;
            if (isApplicationState) {
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a applicationState = (ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a) state;
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b methodState = applicationState.b;
                if (methodState instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.d) {
                    // When d_3 is set, only the event goes to e_3 and the state stays as it is.
                    if (applicationState.d_3) {
                        viewModel.e_3.b(event);
                    } else {
                        // c.a.a copies applicationState with the method replaced by a b.c built
                        // from the b.d's a value. The nulls and 125 are passed as they stand.
                        viewModel.c_3.b(ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.a.a(applicationState,
                                null,
                                new ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.c(((ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.d) methodState).a),
                                null, null, 125));
                        ru.rustore.sdk.pay.internal.purchase.application.domain.b purchase = applicationState.e;
                        InvoiceId invoiceId = purchase.c;
                        // c receives the method's a_4, the purchase's b, the APPLICATION value,
                        // the invoice id, and an s object holding the view model, the old state
                        // and the invoice id.
                        viewModel.c(((ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.d) applicationState.b).a.a_4,
                                purchase.b, ru.rustore.sdk.pay.internal.presentation.analytics.c.APPLICATION, invoiceId,
                                new ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.s(viewModel,
                                        applicationState, invoiceId));
                    }
                }
            } else if (state instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b) {
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b productState = (ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b) state;
                if (productState.b instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.d) {
                    // Here the analytics value comes from a.d applied to the purchase's g field
                    // instead of being fixed to APPLICATION.
                    ru.rustore.sdk.pay.internal.presentation.analytics.c purchaseType = ru.rustore.sdk.pay.internal.presentation.analytics.a.d(productState.e.g);
                    if (productState.d) {
                        viewModel.e_3.b(event);
                    } else {
                        // This is the same state swap as the application branch, built through
                        // c.b.a with 509 in place of 125.
                        viewModel.c_3.b(ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.c.b.a(productState,
                                null,
                                new ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.c(((ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.d) productState.b).a),
                                null, null, 509));
                        ru.rustore.sdk.pay.internal.purchase.product.domain.e purchase = productState.e;
                        InvoiceId invoiceId = purchase.e;
                        viewModel.c(((ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.b.d) productState.b).a.a_4,
                                purchase.d_3, purchaseType, invoiceId,
                                new ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.t(viewModel,
                                        productState, purchaseType, invoiceId));
                    }
                }
            }
        }
    }
}
