// Stand-in for the Tencent (QQ) SDK's result callback, an outside share service.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
