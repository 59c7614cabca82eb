// Stand-in for RuStore pay's obfuscated coupon list holder (presentation.ui.coupon.c): only the click callback field the app's merged listener calls.
package ru.rustore.sdk.pay.internal.presentation.ui.coupon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class c {
    public final Function1<Object, Unit> l;

    public c(Function1<Object, Unit> l) {
        this.l = l;
    }
}
