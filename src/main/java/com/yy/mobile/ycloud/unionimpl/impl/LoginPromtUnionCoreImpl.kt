/*
 * Decides how to get the user logged in by comparing the host's login state, read through
 * YY2UnionLoginAction, with this module's own state from LoginUtil. showDialog records the request
 * code, then either runs a silent login or opens the host's login dialog with hostLoginListener
 * attached. That listener handles the outcome: on success it runs a silent login, and when a login
 * for a gated live room fails it closes the current activity. currentLoginType and
 * loginRequestCode are written by onBtnClick and showDialog and read later in onResult, so
 * showDialog must run before the result arrives. Dialog exposure, clicks and successes go to
 * LoginHiidoStatistic.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import android.app.Activity
import android.content.Context
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.factoryapi.ILoginPromtUnionCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.hiido.LoginHiidoStatistic
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

@DartsRegister(dependent = ILoginPromtUnionCore::class)
class LoginPromtUnionCoreImpl : ILoginPromtUnionCore {

    companion object {
        const val TAG = "LoginPromtUnionCoreImpl"
    }

    /**
     * Starts at 0 and is overwritten on each dialog button click, so the exposure statistic in
     * showDialog reports the type from the previous click, or 0 if there has been none yet.
     */
    private var currentLoginType = 0

    private var loginRequestCode: String = ""

    private val hostLoginListener = object : LoginResultListener {
        override fun onResult(state: Int) {
            // State 0 counts as success; -2 is handled only when the dialog was opened for the
            // live-room gate, and any other state does nothing.
            if (state == 0) {
                // 登录成功
                ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.silentLogin(
                    YYActivityManager.INSTANCE.currentActivity
                )
                LoginHiidoStatistic.onLoginSuccessHiido(currentLoginType)
            } else if (state == -2 && loginRequestCode == "live_room_limit_login_dialog_code") {
                // 登录失败的，且是直播间
                MLog.info(TAG, "need to leave liveroom")
                // Finishes after a 500 ms delay on the main thread; the activity is looked up when
                // the task runs, so whichever activity is current at that moment is closed.
                AndroidSchedulers.mainThread().scheduleDirect(
                    {
                        YYActivityManager.INSTANCE.currentActivity?.finish()
                    }, 500, TimeUnit.MILLISECONDS
                )
            }
        }

        override fun onBtnClick(clickFrom: Int) {
            currentLoginType = clickFrom
            LoginHiidoStatistic.onLoginDialogClick(currentLoginType)
        }

    }

    override fun showDialog(
        activity: Activity,
        code: String,
        title: String,
        isHideCloseBtn: Boolean,
        isCheckLogined: Boolean
    ) {
        val isHostLogined =
            InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.isHostLogined() ?: false
        // The toast appears before the branch below, so it shows even though the login dialog
        // opens right after.
        if (code == "live_room_limit_login_dialog_code" && !isHostLogined) {
            SingleToastUtil.showToast("登录后才能进入该直播间哦")
        }

        loginRequestCode = code

        // Four cases: host logged in but not here gives a silent login; neither logged in opens
        // the dialog; logged in here but not on the host logs out first; logged in on both does
        // nothing.
        if (isHostLogined && !LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.silentLogin(activity)
        } else if (!isHostLogined && !LoginUtil.isLogined()) {
            InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                ?.showLoginDialog(activity, hostLoginListener)
            LoginHiidoStatistic.onLoginDialogExposure(currentLoginType)
        } else if (!isHostLogined && LoginUtil.isLogined()) {
            // Logs out locally first so this module's state matches the host before the host
            // dialog opens.
            ICoreManagerBase.getCore(ILoginCore::class.java)?.logout()
            InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                ?.showLoginDialog(activity, hostLoginListener)
            LoginHiidoStatistic.onLoginDialogExposure(currentLoginType)
        }
    }

    /**
     * The body is empty, so calls return without effect.
     */
    override fun sendABTestEvent(eventId: Int, requestCode: String) {
    }

    override fun bindPhoneLogic() {
        MLog.info(TAG, "bindPhoneLogic: do none")
    }

    override fun onKickOut(
        context: Context,
        uid: Long,
        kickoffBack2Main: Boolean,
        autoFinish: Boolean
    ) {
        // Acts only while the store reports the user inside a channel; then it logs out,
        // terminates the core factory and finishes the context if it is an Activity.
        if ((YYStore.INSTANCE.state as YYState).channelState == ChannelState.In_Channel) {
            SingleToastUtil.showToast("您的账号已在其他端登录")
            CoreFactory.getCore(ILoginCore::class.java).logout()
            CoreFactory.onTerminate()
            (context as? Activity)?.finish()
        }
    }

}
