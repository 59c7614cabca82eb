package police.speed.gps.antiradar;

import java.io.IOException;

/**
 * Callback for requests whose outcome is not used; failure and response are both ignored.
 */
public final class EmptyCallback3 implements okhttp3.f {
    @Override
    public final void onFailure(okhttp3.e call, IOException exception) {
    }

    @Override
    public final void onResponse(okhttp3.e call, okhttp3.f0 response) {
    }
}
