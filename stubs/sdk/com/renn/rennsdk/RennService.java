// Stand-in for the Renren SDK's API (what the client's b() gives), an outside share service that is
// not rebuilt: a photo upload succeeds once the client is logged in; before, it throws.
package com.renn.rennsdk;

public class RennService {
	private final c_2 client;

	RennService(c_2 client) {
		this.client = client;
	}

	/** Uploads the photo of the parameters. */
	public void a(com.renn.rennsdk.d.b_2 param, i listener) throws com.renn.rennsdk.b.b_2 {
		if (client.token == null) {
			throw new com.renn.rennsdk.b.b_2();
		}
		listener.a(new m());
	}
}
