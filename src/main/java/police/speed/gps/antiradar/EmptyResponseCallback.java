/*
 * OkHttp callback for fire-and-forget requests: each response is closed without reading its body,
 * and failures are ignored.
 */
package police.speed.gps.antiradar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class EmptyResponseCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) {
        response.close();
    }

    @Override
    public final void onFailure(Call call, IOException ioex) {
    }
}
