// Stand-in for RuStore pay's obfuscated pay-sheet analytics (presentation.analytics.s): events go nowhere.
package ru.rustore.sdk.pay.internal.presentation.analytics;

import java.util.HashMap;
import java.util.Map;

public final class s {
    public Params a_4 = new Params();
    public Sink b_4 = new Sink();

    public void b(c type, Object first, Object second) {
    }

    public static final class Params {
        public Map<String, Object> a() {
            return new HashMap<>();
        }
    }

    public static final class Sink {
        public void a(String name, Map<String, ?> params) {
        }
    }
}
