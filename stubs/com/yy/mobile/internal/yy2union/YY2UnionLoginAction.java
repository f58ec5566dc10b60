// Stand-in for the union app's login action: its login state, open id and token, and the login dialog it was asked for.
package com.yy.mobile.internal.yy2union;

import android.content.Context;

public class YY2UnionLoginAction {
    public volatile boolean hostLogined;
    public volatile String openId = "";
    /** The token the union app hands out; null makes the request fail. */
    public volatile String accessToken;
    public volatile int tokenRequests;
    public volatile Context dialogContext;
    public volatile LoginResultListener dialogListener;

    public boolean isHostLogined() {
        return hostLogined;
    }

    public String getOpenId() {
        return openId;
    }

    public void getOpenAccessToken(Context context, OpenThirdPartyInfoCallback callback) {
        tokenRequests++;
        String token = accessToken;
        if (token != null) {
            callback.onResult(token);
        } else {
            callback.onFailed(new IllegalStateException("the union app has no access token"));
        }
    }

    /** Keeps the listener, so that the run answers the dialog as the user would. */
    public void showLoginDialog(Context context, LoginResultListener listener) {
        dialogContext = context;
        dialogListener = listener;
    }
}
