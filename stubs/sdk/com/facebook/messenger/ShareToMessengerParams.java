// Stand-in for the Facebook Messenger SDK (an outside SDK): what to hand to Messenger, a picture Uri,
// its type and the caller's metadata.
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParams {
	final Uri uri;
	final String mimeType;
	String metaData;

	private ShareToMessengerParams(Uri uri, String mimeType) {
		this.uri = uri;
		this.mimeType = mimeType;
	}

	public static Builder newBuilder(Uri uri, String mimeType) {
		return new Builder(new ShareToMessengerParams(uri, mimeType));
	}

	public static class Builder {
		private final ShareToMessengerParams params;

		Builder(ShareToMessengerParams params) {
			this.params = params;
		}

		public Builder setMetaData(String metaData) {
			params.metaData = metaData;
			return this;
		}

		public ShareToMessengerParams build() {
			return params;
		}
	}
}
