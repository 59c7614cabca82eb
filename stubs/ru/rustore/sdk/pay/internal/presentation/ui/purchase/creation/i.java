// Stand-in for RuStore pay's obfuscated purchase-creation screen (ui.purchase.creation.i).
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation;

import android.view.View;

public final class i {
    public kotlin.Lazy<Object> b_4;
    public View p;
}
