// Stand-in for RuStore pay's obfuscated coupon screen (ui.coupon.a): b is its lazy view model.
package ru.rustore.sdk.pay.internal.presentation.ui.coupon;

public final class a {
    public kotlin.Lazy<Object> b;
}
