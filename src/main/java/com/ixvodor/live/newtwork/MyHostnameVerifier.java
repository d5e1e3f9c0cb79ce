package com.ixvodor.live.newtwork;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * https主机名验证: made once at start, it becomes HttpsURLConnection's default verifier (the
 * downloader and web clients use it), which accepts a host only when the server's certificate is
 * issued for it.
 */
public class MyHostnameVerifier implements HostnameVerifier {

    public MyHostnameVerifier() {
        HttpsURLConnection.setDefaultHostnameVerifier(this);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
