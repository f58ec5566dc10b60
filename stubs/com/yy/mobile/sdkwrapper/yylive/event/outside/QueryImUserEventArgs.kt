// Stand-in for the host's user-info reply event (plain data).
package com.yy.mobile.sdkwrapper.yylive.event.outside

import com.yy.mobile.bizmodel.live.ImUserInfoPropSet

data class QueryImUserEventArgs(
    val context: String, val resCode: Int, val imUserInfo: List<ImUserInfoPropSet>, val baiduUids: Map<Long, Long>?
)
