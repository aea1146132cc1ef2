package com.lanveria.boyaaad.http.ad;

import com.lanveria.boyaaad.http.ApiRequest;
import com.lanveria.boyaaad.http.HttpStack;
import com.lanveria.boyaaad.model.BinaryData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * Runs one request on a worker thread and reports the result through the request's listener. The
 * status field carries the outcome: 200 on success, -2 on failure.
 */
public class FetchTask implements Runnable {
	private ApiRequest request = null;
	private HttpStack client;
	private HttpEntity entity;
	
	public FetchTask(HttpStack client, ApiRequest request) {
		super();
		this.request = request;
		this.client = client;
	}
	
	@Override
	public void run() {
		BinaryData binaryData = new BinaryData();
		try {
			HttpResponse response = client.performRequest(request);
			int responseStatus = response.getStatusLine().getStatusCode();
			if (responseStatus == HttpStatus.SC_OK) {
				entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				if (inputStream != null) {
                    ByteArrayOutputStream contentStream = new ByteArrayOutputStream();
                    int ch = 0;
                    while ((ch = inputStream.read()) != -1) {
                    	contentStream.write(ch);
                    }
                    byte[] data = contentStream.toByteArray();
                    contentStream.close();
                    binaryData.status = HttpStatus.SC_OK;//200为正确完成
                    binaryData.bytes = data;
                    request.listener.onSuccess(binaryData);
                    // The body is stored only after onSuccess has returned.
                    request.setBody(data);
                }
			} else {
				request.setCanceled(true);
				binaryData.status = -2;
				request.listener.onFailure(binaryData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Marking the request canceled (as for a non-200 status) stops the finally block from
			// reporting this failure a second time when no entity was read. An exception thrown by
			// onSuccess itself (status already 200) is no failure of the request.
			if (binaryData.status != HttpStatus.SC_OK) {
				request.setCanceled(true);
				binaryData.status = -2;
				request.listener.onFailure(binaryData);
			}
		} finally {
			try {
				// The entity is released whenever one was obtained. Otherwise a failure is
				// reported unless the request was canceled.
				if (entity != null) {
					entity.consumeContent();
				} else if (!request.isCanceled()) {
					binaryData.status = -2;
					request.listener.onFailure(binaryData);
				}
			} catch (IOException e) {
				e.printStackTrace();
				binaryData.status = -2;
				request.listener.onFailure(binaryData);
			}
		}
	}
	

}
