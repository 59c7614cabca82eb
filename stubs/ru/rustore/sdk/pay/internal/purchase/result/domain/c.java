// Stand-in for RuStore pay's obfuscated purchase results (purchase.result.domain.c).
package ru.rustore.sdk.pay.internal.purchase.result.domain;

public abstract class c {
    public static final class a {
        public static final class b {
            public Object c;
            public Object d;
        }
    }

    public static final class b {
        public static final class b_2 {
            public Object b;
            public Object c;
        }
    }
}
