package police.speed.gps.antiradar;

import android.view.View;

/**
 * Kind 0 expects the target to be a PayActivity. Every other kind hands the target to yads.t1.b,
 * so it must be a yads.t1, or the cast throws.
 */
public final class TargetClickListener implements View.OnClickListener {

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
                activity.monthlyOptionLayout.setBackgroundResource(2131231612);
                // maxRetries is set to 1 whenever this option is selected.
                activity.maxRetries = 1;
                activity.yearlyOptionLayout.setBackgroundResource(2131231611);
                activity.contentView.setBackgroundResource(2131231609);

                String monthAction = activity.getResources().getString(2131951648);
                activity.purchaseButton.setText(monthAction);

                // The price line is built only when productId is set. Otherwise the label keeps
                // its previous text.
                if (activity.productId != null) {
                    StringBuilder sb = new StringBuilder();
                    String priceV1 = activity.getResources().getString(2131952252)
                            + " " + activity.getResources().getString(2131952253)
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
