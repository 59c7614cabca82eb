// Stand-in for RuStore pay's obfuscated purchase-result screen (ui.purchase.result.c).
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.result;

public final class c {
    public kotlin.Lazy<Object> b;
}
