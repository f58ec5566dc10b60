// Stand-ins for the host's login API: the login core's interface, its types and LoginUtil.
package com.yy.mobile.bizmodel.login

import com.yy.mobile.host.HostLoginCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.UserInfo

interface ILoginCore {
    interface LoginAuthCallback {
        fun onSuccess(yyuid: Long, ticket: String)
        fun onFailed(errReason: String)
    }

    fun getPasswdSha1(passwd: String): String
    fun login(account: String, passwdSha1: String, type: LoginType, state: UserInfo.OnlineState)
    fun thirdPartyLogin(openId: String, accessToken: String, type: ThirdType, callback: LoginAuthCallback)
    fun logout()
}

enum class LoginType { Passport, ThirParty }

enum class ThirdType { None }

object LoginUtil {
    fun getUid(): Long = (ICoreManagerBase.getCore(ILoginCore::class.java) as? HostLoginCore)?.uid ?: 0L

    fun isLogined() = getUid() != 0L
}
