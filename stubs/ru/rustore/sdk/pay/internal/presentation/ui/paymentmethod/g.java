// Stand-in for RuStore pay's obfuscated payment-method screen (presentation.ui.paymentmethod.g): b_4 is its view model.
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod;

public final class g {
    public kotlin.Lazy<Object> b_4;
}
