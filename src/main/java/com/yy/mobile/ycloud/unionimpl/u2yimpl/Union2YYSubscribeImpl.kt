/*
 * Brings the app up to date after the union SDK reports a subscribe or unsubscribe of an anchor.
 * The numeric toUid is resolved to a YY uid through the user core. A fresh subscription query is
 * then requested for that uid, and RxBus events are posted so listeners update. Subscribing posts
 * one subscribe-result event with true. Unsubscribing posts a subscribe-result event with false
 * and then an unsubscribe-result event with true.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import android.annotation.SuppressLint

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.internal.union2yy.Union2YYSubscribeAction
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.subscribe.ISubscribeCore

/**
 * 订阅功能实现
 */
class Union2YYSubscribeImpl : Union2YYSubscribeAction {

    /**
     * The Disposable returned by subscribe is not kept, so the lookup cannot be cancelled from
     * here. The lint warning about the ignored result is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun updateSubscribeState(toUid: String, isSubscribe: Boolean) {
        MLog.info("Union2YYSubscribeImpl", "updateSubscribeState -> toUid = $toUid, isSubscribe = $isSubscribe")
        // A toUid that is not numeric starts no request.
        ICoreManagerBase.getUserCore()
                .getYYUid(listOf(toUid.toLongOrNull() ?: return))
                .subscribe(
                        {
                            // An empty result means no YY uid came back, and then nothing is
                            // queried or posted. Only the first element is used, because a single
                            // id was requested.
                            if (it.isNotEmpty()) {
                                //主动刷新一次订阅状态
                                ICoreManagerBase.getCore(ISubscribeCore::class.java)?.queryBookAnchorBatchReq(LoginUtil.getUid(), listOf(it.first()), false)
                                if (isSubscribe) {
                                    RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(it.first(), true, ""))
                                } else {
                                    RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(it.first(), false, ""))
                                    RxBus.getDefault().post(ISubscribeClient_onUnSubscribeResult_EventArgs(it.first(), true))
                                }
                            }
                        },
                        RxUtils.errorConsumer("Union2YYSubscribeImpl")
                )

    }


}
