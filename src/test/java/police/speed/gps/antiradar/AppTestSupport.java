package police.speed.gps.antiradar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.server.AppServer;

/** What the screen tests share: the stand-in server on the port the app's URLs name, and waiting. */
final class AppTestSupport {
    static final int PORT = Integer.getInteger("antiradar.server.port", 8765);
    private static AppServer server;

    private AppTestSupport() {}

    /** The stand-in server, started once for the whole run. */
    static synchronized AppServer server() {
        if (server == null) {
            server = AppServer.start(PORT);
        }
        return server;
    }

    /** Runs the main looper until the condition holds; the app does part of its work on threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
