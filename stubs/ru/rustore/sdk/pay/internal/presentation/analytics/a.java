// Stand-in for RuStore pay's obfuscated analytics helper (presentation.analytics.a): maps a product type to its analytics value.
package ru.rustore.sdk.pay.internal.presentation.analytics;

import ru.rustore.sdk.pay.model.ProductType;

public final class a {
    public static c d(ProductType type) {
        return type == ProductType.SUBSCRIPTION ? c.SUBSCRIPTION : c.APPLICATION;
    }
}
