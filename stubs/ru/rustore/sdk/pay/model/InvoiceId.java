// Stand-in for RuStore pay's model.InvoiceId: wraps the invoice id string.
package ru.rustore.sdk.pay.model;

public final class InvoiceId {
    private final String value;

    public InvoiceId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
