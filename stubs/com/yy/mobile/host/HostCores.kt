// Stand-ins for the host's own cores (login, login prompt, subscribe, statistics, app id) and the host DartsFactory that serves them.
package com.yy.mobile.host

import android.app.Activity
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.login.ILoginPromptCore
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yymobile.core.statistic.IHiidoStatisticCore
import com.yymobile.core.subscribe.ISubscribeCore
import com.yymobile.core.user.UserInfo
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The sign-in service is not rebuilt: the run gives the accounts, and this core checks against them. */
class HostLoginCore : ILoginCore {
    class Account(val uid: Long, val password: String)

    class ThirdPartyAccount(val uid: Long, val accessToken: String)

    val accounts = ConcurrentHashMap<String, Account>()
    val thirdPartyAccounts = ConcurrentHashMap<String, ThirdPartyAccount>()
    @Volatile
    var uid = 0L
    @Volatile
    var ticket = ""

    override fun getPasswdSha1(passwd: String) =
        MessageDigest.getInstance("SHA-1").digest(passwd.toByteArray()).joinToString("") { "%02x".format(it) }

    override fun login(account: String, passwdSha1: String, type: LoginType, state: UserInfo.OnlineState) {
        val known = accounts[account]
        when {
            known == null -> RxBus.getDefault().post(IAuthClient_onLoginFail_EventArgs(IAuthClient_onLoginFail_EventArgs.CoreError(1, "unknown account")))
            getPasswdSha1(known.password) != passwdSha1 -> RxBus.getDefault().post(IAuthClient_onLoginFail_EventArgs(IAuthClient_onLoginFail_EventArgs.CoreError(2, "wrong password")))
            else -> loggedIn(known.uid)
        }
    }

    override fun thirdPartyLogin(openId: String, accessToken: String, type: ThirdType, callback: ILoginCore.LoginAuthCallback) {
        val known = thirdPartyAccounts[openId]
        if (known == null || known.accessToken != accessToken) {
            callback.onFailed("unknown open id or token")
            return
        }
        loggedIn(known.uid)
        callback.onSuccess(known.uid, ticket)
    }

    private fun loggedIn(yyUid: Long) {
        uid = yyUid
        ticket = UUID.randomUUID().toString()
        RxBus.getDefault().post(IAuthClient_onLoginSucceed_EventArgs(yyUid))
    }

    override fun logout() {
        uid = 0L
        ticket = ""
        RxBus.getDefault().post(IAuthClient_onLogout_EventArgs())
    }
}

class HostLoginPromptCore : ILoginPromptCore {
    @Volatile
    var shownOn: Activity? = null

    override fun showLoginDialog(activity: Activity?) {
        shownOn = activity
    }
}

class HostSubscribeCore : ISubscribeCore {
    val queries = CopyOnWriteArrayList<Triple<Long, List<Long>, Boolean>>()

    override fun queryBookAnchorBatchReq(uid: Long, anchorUids: List<Long>, fromCache: Boolean) {
        queries.add(Triple(uid, anchorUids, fromCache))
    }
}

class HostStatisticCore : IHiidoStatisticCore {
    val events = CopyOnWriteArrayList<Triple<String, String, Map<String, String>>>()

    override fun sendEventStatistic(eventId: String, label: String, properties: Map<String, String>) {
        events.add(Triple(eventId, label, properties))
    }
}

class HostAppIdCore(override var udbAppKey: String = "", override var hostName: String = "", override var appFaction: Int = 0) : IAppIdCore

class HostDartsFactory : DartsFactory {
    val login = HostLoginCore()
    val prompt = HostLoginPromptCore()
    val subscribe = HostSubscribeCore()
    val statistic = HostStatisticCore()
    val appId = HostAppIdCore()
    private val map: Map<Class<*>, Darts> = mapOf(
        ILoginCore::class.java to Darts(true) { login },
        ILoginPromptCore::class.java to Darts(true) { prompt },
        ISubscribeCore::class.java to Darts(true) { subscribe },
        IHiidoStatisticCore::class.java to Darts(true) { statistic },
        IAppIdCore::class.java to Darts(true) { appId },
    )

    override fun getDartsMap(): Map<Class<*>, Darts> = map
}
