package police.speed.gps.antiradar.service;

import okhttp3.OkHttpClient;

/** The shared client as the feed screen names it. */
public final class HttpClientHolder {
    public static final OkHttpClient client = ApiClient.client;

    private HttpClientHolder() {}
}
