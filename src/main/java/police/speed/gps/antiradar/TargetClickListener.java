/*
 * Dispatches a click by kind, where target is an untyped object whose expected class depends on
 * kind. Kind 0 casts it to PayActivity and switches that screen to the monthly option: borders,
 * button text and, when a product id exists, the price line. Every other kind passes target and
 * the clicked view to yads.t1.b.
 */
package police.speed.gps.antiradar;

import android.view.View;

public final class TargetClickListener implements View.OnClickListener {

    /**
     * Decides the cast in onClick: 0 needs a PayActivity, and any other value needs a yads.t1,
     * otherwise a ClassCastException is thrown.
     */
    public final int kind;
    public final Object target;

    public TargetClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                int FLAG_NONE = PayActivity.FLAG_NONE;

                PayActivity activity = (PayActivity) target;

                activity.playClickSound();
                activity.monthlyOptionLayout.setBackgroundResource(R.drawable.pay_button_border);
                activity.maxRetries = 1;
                activity.yearlyOptionLayout.setBackgroundResource(R.drawable.pay_button_border_gray);
                activity.contentView.setBackgroundResource(R.drawable.pay_layout_border_month);

                String monthAction = activity.getResources().getString(R.string.activate_premium_text_1month);
                activity.purchaseButton.setText(monthAction);

                // The price label is rewritten only when productId is non-null, as the per and
                // per_month strings and productId joined by spaces. Otherwise the label keeps its
                // previous text while the borders and button have already changed.
                if (activity.productId != null) {
                    StringBuilder sb = new StringBuilder();
                    String priceV1 = activity.getResources().getString(R.string.per)
                            + " " + activity.getResources().getString(R.string.per_month)
                            + " " + activity.productId;

                    StringBuilder priceV = sb.append(priceV1);
                    String finalPrice = priceV.toString();

                    activity.priceLabelText.setText(finalPrice);
                    return;
                }
                return;
            default:
                yads.t1.b((yads.t1) target, view);
                return;
        }
    }
}
