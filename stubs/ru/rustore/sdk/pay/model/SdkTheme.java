// Stand-in for RuStore pay's model.SdkTheme.
package ru.rustore.sdk.pay.model;

public enum SdkTheme {
    LIGHT,
    DARK
}
