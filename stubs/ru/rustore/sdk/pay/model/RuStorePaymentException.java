// Stand-in for RuStore pay's model.RuStorePaymentException and the subclasses the app meets.
package ru.rustore.sdk.pay.model;

public abstract class RuStorePaymentException extends RuntimeException {
    private RuStorePaymentException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class ProductPurchaseCancelled extends RuStorePaymentException {
        public ProductPurchaseCancelled() {
            super("Purchase cancelled", null);
        }
    }
}
