// Stand-in for RuStore pay's obfuscated payment-method row (presentation.ui.paymentmethod.j): l receives the chosen method.
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod;

public final class j {
    public kotlin.jvm.functions.Function1<Object, kotlin.Unit> l;
}
