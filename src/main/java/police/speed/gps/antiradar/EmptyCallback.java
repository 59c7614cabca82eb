/*
 * OkHttp callback for fire-and-forget requests: failures are dropped and each response is only
 * closed, which releases its body and connection.
 */
package police.speed.gps.antiradar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback для вызова с пустым обработчиком
 */
public final class EmptyCallback implements Callback {

    public EmptyCallback() {
    }

    @Override
    public void onFailure(Call call, IOException ex) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
