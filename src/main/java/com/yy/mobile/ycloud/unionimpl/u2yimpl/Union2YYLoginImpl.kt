/*
 * Maps union SDK login calls onto ILoginCore. bindLogin runs a third-party login with
 * ThirdType.None and reports through an adapter that wraps the union AuthCallBack, while logout is
 * forwarded directly.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.internal.union2yy.AuthCallBack
import com.yy.mobile.internal.union2yy.Union2YYLoginAction
import com.yymobile.core.ICoreManagerBase

class Union2YYLoginImpl : Union2YYLoginAction {
    override fun bindLogin(openId: String, accessToken: String, authCallBack: AuthCallBack) {
        ICoreManagerBase.getCore(ILoginCore::class.java).thirdPartyLogin(openId,accessToken, ThirdType.None,callbackAdapt(authCallBack))
    }

    override fun logout() {
        ICoreManagerBase.getCore(ILoginCore::class.java).logout()
    }

    private fun callbackAdapt(actual: AuthCallBack): ILoginCore.LoginAuthCallback = object : ILoginCore.LoginAuthCallback{
        override fun onSuccess(yyUid: Long, ticket: String) {
            // Every success that comes through this adapter passes false as the third argument.
            actual.onSuccess(yyUid, ticket,false)
        }

        override fun onFailed(reason: String) {
            actual.onFailed(reason)
        }

    }

}
