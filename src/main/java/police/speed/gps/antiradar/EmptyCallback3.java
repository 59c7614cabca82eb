/*
 * OkHttp callback that ignores the result: each response is closed to release its body, and
 * failures are dropped.
 */
package police.speed.gps.antiradar;

import java.io.IOException;

public final class EmptyCallback3 implements okhttp3.Callback {
    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        response.close();
    }
}
