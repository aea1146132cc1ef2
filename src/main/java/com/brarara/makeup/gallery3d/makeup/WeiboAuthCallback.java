/*
 * Receives the result of the Weibo SSO authorization started by ShareController and reports it on
 * the controller's handler with type 1. It posts what 0 for a valid token, -1 for an invalid token
 * or an SDK error, and -2 for a cancel. A valid token is also saved through WeiboTokenKeeper, and
 * uploadToWeibo later reads it from the static field.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.os.Bundle;
import android.util.Log;

import com.brarara.makeup.camerabox.share.WeiboTokenKeeper;
import com.brarara.makeup.util.ResourceHelper;
import com.sina.weibo.sdk.a.c;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

class WeiboAuthCallback implements WeiboAuthListener {
    final ShareController owner;

    WeiboAuthCallback(final ShareController operator) {
        this.owner = operator;
    }

    @Override
    public void onCancel() {
        owner.sendResultMessage(
                -2,
                ShareController.activity.getBaseContext().getString(
                        ResourceHelper.getResId(
                                ShareController.activity,
                                "Community_Authorize_Error", "string")), 1);
    }

    @Override
    public void onComplete(final Bundle bundle) {
        // Logs the expires_in value from the bundle under the tag "tag".
        Log.e(
                "tag",
                new StringBuilder("tag++token")
                        .append("  expries_in+")
                        .append(bundle.getString("expires_in"))
                        .toString());
        // The static field is set before the validity check, so it always holds the latest parsed
        // token, valid or not.
        ShareController.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (ShareController.accessToken.isSessionValid()) {
            WeiboTokenKeeper.save(ShareController.activity, ShareController.accessToken);
            owner.sendResultMessage(
                    0,
                    ShareController.activity
                            .getBaseContext()
                            .getString(
                                    ResourceHelper.getResId(
                                            ShareController.activity,
                                            "Community_Authorize_Success", "string")), 1);
        } else {
            owner.sendResultMessage(
                    -1,
                    ShareController.activity
                            .getBaseContext()
                            .getString(
                                    ResourceHelper.getResId(
                                            ShareController.activity,
                                            "Community_Authorize_Error", "string")), 1);
        }
    }

    @Override
    public void onWeiboException(final c weiboException) {
        // Builds the error string, a dash and the exception's message, so a message "m" yields the
        // error text followed by "-m".
        String sb = new StringBuilder(ShareController.activity.getBaseContext().getString(
                ResourceHelper
                        .getResId(ShareController.activity,
                                "Community_Authorize_Error", "string")))
                .append("-")
                .append(weiboException.getMessage())
                .toString();
        owner.sendResultMessage(-1, sb, 1);
    }
}
