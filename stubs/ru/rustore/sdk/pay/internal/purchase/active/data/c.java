// Stand-in for RuStore pay's obfuscated active-purchase holder (purchase.active.data.c).
package ru.rustore.sdk.pay.internal.purchase.active.data;

public final class c {
    public Object a;
}
