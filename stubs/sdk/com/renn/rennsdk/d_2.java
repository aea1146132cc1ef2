// Stand-in for the Renren SDK's (obfuscated) login callback: a() logged in, b() cancelled.
package com.renn.rennsdk;

public interface d_2 {
	void a();

	void b();
}
