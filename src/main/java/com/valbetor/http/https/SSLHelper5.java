package com.valbetor.http.https;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Gives the TLS socket factory and trust manager that the app's HTTPS connections use (the system's trust store). */
public class SSLHelper5 {
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;

    public SSLHelper5() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketFactory = context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("TLS is not available", e);
        }
    }

    public SSLSocketFactory provideSSLSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager provideX509TrustManager() {
        return trustManager;
    }

    public X509TrustManager provideTrustManager() {
        return trustManager;
    }
}
