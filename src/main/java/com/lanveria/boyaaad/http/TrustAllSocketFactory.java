/*
 * Apache SSLSocketFactory subclass that makes its sockets from its own TLS SSLContext, whose only
 * trust manager is a TrustAllManager. The constructor also sets that context's socket factory as
 * the process-wide default for HttpsURLConnection, so building one affects every later
 * HttpsURLConnection in the process, not just this stack.
 */
package com.lanveria.boyaaad.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
    final DefaultHttpStack httpStack;
    /**
     * This field is initialised before the constructor body runs. getInstance can throw
     * NoSuchAlgorithmException, which is why the constructor declares it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(DefaultHttpStack stack, KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        httpStack = stack;

        TrustManager tm = new TrustAllManager(this);

        // A null key-manager array and a null SecureRandom tell SSLContext.init to use the
        // installed default implementations.
        sslContext.init(null, new TrustManager[]{tm}, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    @Override
    public Socket createSocket()
            throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The layered socket is checked against the base class's hostname verifier for the
        // requested host. verify throws IOException on a mismatch, so the socket is never
        // returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
