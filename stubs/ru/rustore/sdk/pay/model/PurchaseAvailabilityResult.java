// Stand-in for RuStore pay's model.PurchaseAvailabilityResult: Available or Unavailable(cause).
package ru.rustore.sdk.pay.model;

public abstract class PurchaseAvailabilityResult {
    private PurchaseAvailabilityResult() {
    }

    public static final class Available extends PurchaseAvailabilityResult {
        public static final Available INSTANCE = new Available();

        private Available() {
        }
    }

    public static final class Unavailable extends PurchaseAvailabilityResult {
        private final Throwable cause;

        public Unavailable(Throwable cause) {
            this.cause = cause;
        }

        public Throwable getCause() {
            return cause;
        }
    }
}
