// Stand-in for the Weibo SDK's request callback, an outside share service.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.a.c;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(c exception);
}
