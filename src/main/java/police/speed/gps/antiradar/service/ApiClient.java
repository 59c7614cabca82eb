package police.speed.gps.antiradar.service;

import okhttp3.OkHttpClient;

/** The one OkHttpClient that every screen and helper shares. */
public final class ApiClient {
    public static final OkHttpClient client = new OkHttpClient();
    public static final OkHttpClient httpClient = client;

    private ApiClient() {}
}
