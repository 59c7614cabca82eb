// Stand-in for RuStore pay's obfuscated receipt view model (viewmodel.receipt.d): f_3 holds the receipt state.
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt;

import ru.rustore.sdk.pay.internal.presentation.viewmodel.UiStateHolder;

public final class d {
    public UiStateHolder<Object> f_3 = new UiStateHolder<>();
    /** d_3.a.b_4 is the receipt bottom sheet, null while none is shown. */
    public final SheetHolder d_3 = new SheetHolder();

    /** Takes the e-mail typed for the receipt; the stand-in keeps nothing. */
    public void a(String input) {
    }

    public static final class SheetHolder {
        public final Sheet a = new Sheet();
    }

    public static final class Sheet {
        public com.google.android.material.bottomsheet.BottomSheetDialogFragment b_4;
    }
}
