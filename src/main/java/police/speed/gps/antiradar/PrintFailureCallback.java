/*
 * OkHttp callback that ignores what a reply contains. A failure prints its stack trace, and a
 * response only has its body closed.
 */
package police.speed.gps.antiradar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PrintFailureCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        response.body().close();
    }
}
