// Stand-ins for the host's bus events (plain data).
package com.yy.mobile.plugin.main.events

import com.yymobile.core.user.UserInfo

data class IAuthClient_onLoginSucceed_EventArgs(val uid: Long)

data class IAuthClient_onLoginFail_EventArgs(val err: CoreError) {
    data class CoreError(val code: Int, val message: String)
}

class IAuthClient_onLogout_EventArgs

data class ISubscribeClient_onSubscribeResult_EventArgs(val anchorUid: Long, val success: Boolean, val errorMsg: String)

data class ISubscribeClient_onUnSubscribeResult_EventArgs(val anchorUid: Long, val success: Boolean)

data class IUserClient_onRequestDetailUserInfo_EventArgs(
    val userId: Long, val info: UserInfo, val isLocalData: Boolean, val error: Exception?
)

data class IUserClient_onRequestBasicUserInfo_EventArgs(
    val userIdList: List<Long>, val infoList: List<UserInfo>, val isLocalData: Boolean, val error: Exception?, val context: String
)
