// Stand-in for RuStore pay's obfuscated purchase-creation events (viewmodel.purchase.creation.a).
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

public abstract class a {
    public static final class a_2 extends a {
        public static final a_2 a = new a_2();
    }

    public static final class c extends a {
        public static final c a = new c();
    }
}
