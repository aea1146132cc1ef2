// Stand-in for the Umeng update SDK's (obfuscated) update listener: told the result of an update check.
package com.umeng.update;

public interface l {
	/** status: 0 an update, 1 no update, 3 the check failed; info: the update, or null. */
	void a(int status, Object info);
}
