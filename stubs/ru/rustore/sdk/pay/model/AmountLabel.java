// Stand-in for RuStore pay's model.AmountLabel: the formatted price text.
package ru.rustore.sdk.pay.model;

public final class AmountLabel {
    private final String value;

    public AmountLabel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
