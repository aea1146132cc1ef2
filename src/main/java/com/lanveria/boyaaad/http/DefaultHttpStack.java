/*
 * Turns the SDK's Request objects into Apache HttpClient calls over one shared client. The
 * constructor builds the scheme registry once. performRequest chooses POST or GET by method code,
 * applies the request's timeout to both connecting and reading, and buffers the whole reply before
 * returning it.
 */
package com.lanveria.boyaaad.http;

import java.io.IOException;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The HTTP stack the SDK's requests go through: Apache HttpClient, GET for method 1, a form POST
 * for method 2, https through TrustAllSocketFactory.
 */
class DefaultHttpStack implements HttpStack {

	/**
	 * One client serves every request of this stack. Its connection manager is thread-safe, so
	 * worker threads may call performRequest at the same time.
	 */
	private final DefaultHttpClient client;

	DefaultHttpStack() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and a null password gives an empty key store for the
			// https socket factory.
			trustStore.load(null, null);
			registry.register(new Scheme("https", new TrustAllSocketFactory(this, trustStore), 443));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpParams params = new BasicHttpParams();
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}

	@Override
	public HttpResponse performRequest(Request<?> request) {
		HttpRequestBase httpRequest;
		// Method code 2 means POST; every other code, including 1, is sent as GET.
		if (request.getMethod() == 2) {
			HttpPost post = new HttpPost(request.getUrl());
			byte[] body = request.getBody();
			// A null body sends a POST with no entity and no content type.
			if (body != null) {
				ByteArrayEntity entity = new ByteArrayEntity(body);
				entity.setContentType(request.getBodyContentType());
				post.setEntity(entity);
			}
			httpRequest = post;
		} else {
			httpRequest = new HttpGet(request.getUrl());
		}
		// The one timeout value, in milliseconds, bounds both the connect and each socket read.
		HttpConnectionParams.setConnectionTimeout(httpRequest.getParams(), request.getTimeout());
		HttpConnectionParams.setSoTimeout(httpRequest.getParams(), request.getTimeout());
		try {
			// The reply is read whole, so its connection goes back to the pool even when the
			// caller leaves the body unread (a reply other than 200).
			HttpResponse response = client.execute(httpRequest);
			if (response.getEntity() != null) {
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
			return response;
		} catch (IOException e) {
			// Network failures reach the caller as an unchecked exception that wraps the
			// IOException, never as a null response.
			throw new IllegalStateException(e);
		}
	}
}
