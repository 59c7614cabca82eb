// Stand-in for RuStore pay's obfuscated receipt states (viewmodel.receipt.a): b is the shown state, a_2 the edited one.
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt;

public class a {
    public static final class b extends a {
        public Object a;
    }

    public static final class a_2 extends a {
        public final Object a;
        public final Object b;

        public a_2(Object a, Object b) {
            this.a = a;
            this.b = b;
        }
    }
}
