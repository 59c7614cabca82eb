// Stand-in for RuStore pay's obfuscated active-purchase states (purchase.active.domain.b).
package ru.rustore.sdk.pay.internal.purchase.active.domain;

public abstract class b {
    public static final class c extends b {
        public static final c a = new c();
    }
}
