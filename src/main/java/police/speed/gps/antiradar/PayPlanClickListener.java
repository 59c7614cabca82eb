/*
 * Click handler with two behaviours chosen by kind. Kind 0 marks the yearly plan as selected on
 * PayActivity by changing borders, the button text and the price label. Every other kind casts
 * target to a Function0 and invokes it.
 */
package police.speed.gps.antiradar;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class PayPlanClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PayPlanClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                int i = PayActivity.FLAG_NONE;
                PayActivity payActivity = (PayActivity) target;
                payActivity.playClickSound();
                // The yearly option and the content get active borders, the monthly option gets a
                // grey border, and maxRetries becomes 12.
                payActivity.yearlyOptionLayout.setBackgroundResource(R.drawable.pay_button_border);
                payActivity.contentView.setBackgroundResource(R.drawable.pay_layout_border);
                payActivity.maxRetries = 12;
                payActivity.monthlyOptionLayout.setBackgroundResource(R.drawable.pay_button_border_gray);
                payActivity.purchaseButton.setText(payActivity.getResources().getString(R.string.activate_premium_text_1year));
                String productId = payActivity.selectedProductId;
                // The label is updated only when selectedProductId is non-null. It becomes the per
                // string, a space, the per_year string, a space and the id. Otherwise the label
                // keeps its previous text.
                if (productId != null) {
                    payActivity.priceLabelText.setText(payActivity.getResources().getString(R.string.per) + " " + payActivity.getResources().getString(R.string.per_year) + " " + productId);
                    return;
                }
                return;
            // target must be a Function0 here, or the cast throws.
            default:
                ((Function0<?>) target).invoke();
                return;
        }
    }
}
