// Stand-ins for the union SDK's calls into the host: the action interfaces and their data.
package com.yy.mobile.internal.union2yy

import android.content.Context
import com.yy.mobile.disk.IUnion2YYDiskAction

interface AuthCallBack {
    fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean)
    fun onFailed(reason: String)
}

interface Union2YYLoginAction {
    fun bindLogin(openId: String, accessToken: String, authCallBack: AuthCallBack)
    fun logout()
}

data class UnionJoinChannelIntent(
    val sid: Long, val ssid: Long, val anchorUid: Long, val templateId: Int, val thumb: String,
    val streamInfo: String, val extendInfo: Map<String, String>, val entry: String, val roomdId: String
)

interface Union2YYJoinChannelAction {
    fun joinChannel(context: Context, intent: UnionJoinChannelIntent)
}

interface Union2YYRouteAction {
    fun gotoSettingActivity(context: Context)
    fun gotoYYRechargePage(context: Context)
    fun openCustomerServicePage(context: Context)
    fun openFeedbackPage(context: Context)
    fun openRoutePage(context: Context, url: String)
}

interface Union2YYSubscribeAction {
    fun updateSubscribeState(toUid: String, isSubscribe: Boolean)
}

data class CallBackMessage(val oldState: Int, val newState: Int, val currentState: Int, val currentSize: Long)

interface Union2YYMemoryAction : IUnion2YYDiskAction {
    fun clear(context: Context)
    fun diskClearCacheChange(quota: Long, oldState: Int, newState: Int, callback: (CallBackMessage) -> Unit)
    fun getMemorySize(context: Context, callback: (Long) -> Unit)
}
