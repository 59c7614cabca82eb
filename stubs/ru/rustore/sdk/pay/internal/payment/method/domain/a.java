// Stand-in for RuStore pay's obfuscated payment methods (payment.method.domain.a) and the kinds the app's merged listeners cast to.
package ru.rustore.sdk.pay.internal.payment.method.domain;

public class a {
    public Object a_4;

    public static class b extends a {
    }

    public static class c extends a {
    }

    public static class d extends a {
    }
}
