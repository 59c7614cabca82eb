/*
 * Click handler with three behaviours chosen by type. Type 0 opens the pay terms screen from
 * PayActivity. Type 1 acts on a coupon view model from the store payment SDK only when its state
 * is the b.a variant. Any other value hands the click to yads.t1.a with the view.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

public final class PayClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The argument order is target then type, the reverse of GenericClickListener's constructor.
     */
    public PayClickListener(Object targetParam, int typeParam) {
        this.type = typeParam;
        this.target = targetParam;
    }

    @Override
    public final void onClick(View view) {
        ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.b state;
        ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.d vm;
        switch (type) {
            case 0:
                PayActivity activity = (PayActivity) target;
                activity.playClickSound();
                activity.startActivity(new Intent(activity.activity,
                        PayTermsActivity.class));
                break;
            case 1:
                vm = (ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.d)
                        ((ru.rustore.sdk.pay.internal.presentation.ui.coupon.a) target).b.getValue();
                // state is read from vm.b_4.c before b_4.b is called, so the b.a fields are still
                // at hand for the vm.a call that follows.
                state = vm.b_4.c;
                // Any other state makes the click do nothing.
                if (state instanceof ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.b.a) {
                    vm.b_4.b(ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.b.d.a);
                    ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.b.a err =
                            (ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.b.a) state;
                    vm.a(err.a, err.b,
                            (ArrayList) err.c);
                }
                break;
            default:
                yads.t1.a((yads.t1) target, view);
                break;
        }
    }
}
