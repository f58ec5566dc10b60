// Stand-in for the statistics SDK (a server's client): keeps the page reports it was sent.
package com.yy.hiidostatis.api

import java.util.concurrent.CopyOnWriteArrayList

object HiidoSDK {
    enum class PageActionReportOption { REPORT_ON_FUTURE_RESUME }

    val reports = CopyOnWriteArrayList<String>()

    fun instance() = this

    fun onResume(uid: Long, pageId: String) {
        reports.add("onResume($uid, $pageId)")
    }

    fun onPause(pageId: String, option: PageActionReportOption) {
        reports.add("onPause($pageId, $option)")
    }
}
