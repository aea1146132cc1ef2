// Stand-in for the Renren SDK's (obfuscated) request callback: a(m) done, a(code, message) failed.
package com.renn.rennsdk;

public interface i {
	void a(m response);

	void a(String errorCode, String message);
}
