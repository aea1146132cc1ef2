// Stand-in for the Weibo SDK's sign-in callback, an outside sign-in service.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.a.c;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(c exception);
}
