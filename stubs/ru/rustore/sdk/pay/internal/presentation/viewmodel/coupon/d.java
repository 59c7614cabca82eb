// Stand-in for RuStore pay's obfuscated coupon view model (viewmodel.coupon.d).
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon;

import java.util.ArrayList;

import ru.rustore.sdk.pay.internal.presentation.viewmodel.UiStateHolder;

public final class d {
    public UiStateHolder<b> b_4 = new UiStateHolder<>();

    public void a(Object first, Object second, ArrayList third) {
    }
}
