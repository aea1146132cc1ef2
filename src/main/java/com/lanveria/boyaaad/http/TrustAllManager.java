/*
 * X509TrustManager that sends both client and server checks, and the accepted-issuer list, to a
 * delegate. TrustAllSocketFactory builds one and installs it as the only trust manager of its
 * SSLContext. If the platform offers no X509 manager, the delegate is null: both check methods
 * then throw CertificateException for every chain, and getAcceptedIssuers returns an empty array.
 */
package com.lanveria.boyaaad.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificates against the platform's default trust store.
class TrustAllManager implements X509TrustManager {
    /**
     * Back-reference to the factory that built this manager, set once in the constructor.
     */
    final TrustAllSocketFactory socketFactory;
    private final X509TrustManager defaultTrustManager;

    TrustAllManager(TrustAllSocketFactory factory)
            throws NoSuchAlgorithmException, KeyStoreException {
        socketFactory = factory;
        // The lookup runs once, during construction. NoSuchAlgorithmException or KeyStoreException
        // from it propagate out of the constructor, so no manager is built.
        defaultTrustManager = findDefaultTrustManager();
    }

    private static X509TrustManager findDefaultTrustManager()
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore makes the factory load the platform's default trust material.
        factory.init((KeyStore) null);
        // Takes the first X509TrustManager in array order and ignores any others.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain,
                                   String authType)
            throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType)
            throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (defaultTrustManager == null) {
            return new X509Certificate[0];
        }
        return defaultTrustManager.getAcceptedIssuers();
    }
}
