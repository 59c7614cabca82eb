// Stand-in for an obfuscated RuStore Pay SDK internal (payment-method list holder): only the click callback field the app's merged listener calls.
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class l {
    public final Function1<Object, Unit> l;

    public l(Function1<Object, Unit> l) {
        this.l = l;
    }
}
