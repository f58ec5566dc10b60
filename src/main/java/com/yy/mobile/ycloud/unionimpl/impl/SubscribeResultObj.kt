/*
 * Relays anchor-follow results back to the host app. init listens for subscribe-result events on
 * RxBus and fetches each anchor's detailed user info. It pairs that info with the event's success
 * flag, then on the main thread hands the host's own open id, the anchor's baiduUid and the flag
 * to YY2UnionSubscribeAction. Each call to init adds another subscription.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import android.annotation.SuppressLint
import com.yy.mobile.RxBus
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.internal.yy2union.YY2UnionSubscribeAction
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.UserInfo
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

/**
 * Description: 关注主播回调
 */
object SubscribeResultObj {
    const val TAG = "SubscribeResultObj"

    /**
     * The returned disposable is not kept, so the subscription stays active with nothing holding
     * it to dispose.
     */
    @SuppressLint("CheckResult")
    fun init() {
        RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java)
            .flatMapMaybe { event ->
                MLog.info(
                    TAG,
                    "event = ${event.success}, ${event.anchorUid}, ${event.errorMsg}"
                )
                // If the user-info Maybe completes empty, zip also completes empty and nothing is
                // forwarded for that event; flatMapMaybe can also let a later event's result
                // arrive before an earlier one.
                Maybe.zip(
                    ICoreManagerBase.getUserCore().requestDetailUserInfo(event.anchorUid),
                    Maybe.just(event.success),
                    BiFunction { anchorInfo: UserInfo, success: Boolean ->
                        Pair(anchorInfo, success)
                    }
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Falls back to an empty string when the login action API cannot be obtained.
                val ownBdUid = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                    ?.getOpenId() ?: ""
                MLog.info(
                    TAG,
                    "callback host -> anchorId = ${it.first.baiduUid}, success = ${it.second}"
                )
                InternalApiBridge.getApi(YY2UnionSubscribeAction::class.java)
                    ?.updateSubscribeState(
                        ownBdUid,
                        it.first.baiduUid.toString(),
                        it.second,
                    )
            }, RxUtils.errorConsumer(TAG))
    }


}
