// Stand-in for RuStore pay's obfuscated payment-method item holder (ui.purchase.creation.j): l is its click callback.
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation;

public final class j {
    public kotlin.jvm.functions.Function1<Object, Object> l;
}
