// Stand-in for RuStore pay's obfuscated payment-method view model (viewmodel.paymentmethod.b): a_4.P2 is its router.
package ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod;

public final class b {
    public Dependencies a_4 = new Dependencies();

    public static final class Dependencies {
        public kotlin.Lazy<Object> P2;
    }
}
