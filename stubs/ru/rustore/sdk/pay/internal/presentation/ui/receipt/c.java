// Stand-in for RuStore pay's obfuscated receipt screen (presentation.ui.receipt.c): b_4 is its view model.
package ru.rustore.sdk.pay.internal.presentation.ui.receipt;

public final class c {
    public kotlin.Lazy<Object> b_4;
    public androidx.appcompat.widget.AppCompatEditText f_3;
}
