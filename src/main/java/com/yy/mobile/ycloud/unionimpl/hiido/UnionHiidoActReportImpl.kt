/*
 * Implements IHiidoActReport, registered through Darts, and reports page resume and pause to
 * HiidoSDK. Only class names previously added through addReportAct are reported. The SDK call
 * itself runs on RxJava's io scheduler rather than the calling thread.
 */
package com.yy.mobile.ycloud.unionimpl.hiido

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.channelapi.IHiidoActReport

import io.reactivex.schedulers.Schedulers

@DartsRegister(dependent = IHiidoActReport::class)
class UnionHiidoActReportImpl : DartsTransfer(), IHiidoActReport {

    /**
     * Holds the names to report. Set semantics make a repeated addReportAct a no-op, and
     * removeReportAct stops later reports for that name.
     */
    private val actSets = mutableSetOf<String>()

    override fun reportHiidoResume(className: String) {
        if (actSets.contains(className)) {
            // A name that was never added is silently ignored.
            Schedulers.io().scheduleDirect(HiidoResumeRunnable(className))
        }
    }

    override fun reportHiidoPause(className: String) {
        if (actSets.contains(className)) {
            Schedulers.io().scheduleDirect(HiidoPauseRunnable(className))
        }
    }

    fun addReportAct(className: String) {
        actSets.add(className)
    }

    fun removeReportAct(className: String) {
        actSets.remove(className)
    }

    private class HiidoResumeRunnable(pageId: String) : HiidoRunnable(pageId) {
        override fun run() {
            // The uid is read when the task runs on the io thread, not when the resume happened.
            val uid = LoginUtil.getUid()
            MLog.debug(TAG, "onResume: uid = %d, pageId = %s", uid, pageId)
            HiidoSDK.instance().onResume(uid, pageId)
        }
    }

    private class HiidoPauseRunnable(pageId: String) : HiidoRunnable(pageId) {
        override fun run() {
            MLog.debug(TAG, "onPause: pageId = %s", pageId)
            // REPORT_ON_FUTURE_RESUME is passed through to the SDK unchanged.
            HiidoSDK.instance().onPause(pageId, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME)
        }
    }

    /**
     * Shared base that carries the page id, which is the activity class name, for both tasks.
     */
    private abstract class HiidoRunnable(val pageId: String) : Runnable

    companion object {

        const val TAG = "UnionHiidoActReportImpl"
    }
}
