package ru.rustore.sdk.metrics.internal;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class UrlHostnameVerifier implements HostnameVerifier {

    public final URL url;

    public UrlHostnameVerifier(URL url) {
        this.url = url;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession session) {
        // Accepts only an exact, case-sensitive match with the URL's host whose session certificate
        // also passes the default hostname verifier. A null hostname throws NullPointerException.
        return hostname.equals(this.url.getHost())
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
