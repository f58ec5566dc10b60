/*
 * Performs a silent third-party login as an RxJava chain. It returns early if the user is already
 * logged in, or if the host bridge reports that the host itself is not logged in. Otherwise it
 * asks the bridge for an open access token and passes that token into thirdPartyLogin on the login
 * core. Both callback APIs are wrapped in Single.create, so their failures become stream errors.
 * The whole token-plus-login chain is retried before a toast reports the failure.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.AutoFollowHelper
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single

@DartsRegister(dependent = IUnionSilentLoginCore::class)
class UnionSilentLoginCoreImpl : DartsTransfer(), IUnionSilentLoginCore {

    companion object {
        const val TAG = "UnionSilentLoginCoreImpl"
    }

    @SuppressLint("CheckResult")
    override fun silentLogin(context: Context) {
        if (LoginUtil.isLogined()) {
            SingleToastUtil.showToast("已登录")
            return
        }

        val action = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
        // The early return happens only when a bridge action exists and reports the host as logged
        // out; a null action does not stop the flow here.
        if (action != null && !action.isHostLogined) {
            MLog.info(TAG, "host is not login.")
            return
        }

        // The third-party login type is written to the shared AutoFollowHelper singleton before
        // the asynchronous chain starts.
        AutoFollowHelper.getInstance().loginType = LoginType.ThirParty

        Single.create<String> {
            val yyAction = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
            yyAction?.getOpenAccessToken(context, object : OpenThirdPartyInfoCallback {
                override fun onFailed(e: Exception) {
                    it.onError(RuntimeException("error when getAccessToken -> ${Log.getStackTraceString(e)}"))
                }

                override fun onResult(accessToken: String) {
                    MLog.debug(TAG, "accessToken received")
                    it.onSuccess(accessToken)
                }
            })
        }
            .flatMap(this::thirdPartLogin)
            .retry(3)
            .subscribe({
            }, {
                // The success consumer is empty; this error consumer runs once, after the retries
                // are used up.
                MLog.error(TAG, "silentLoginFailed")
                SingleToastUtil.showToast("正在更新账号信息，请稍后")
            })
    }

    /**
     * Wraps the callback-based thirdPartyLogin, using the bridge's open id and the given token,
     * into a Single that emits true on success or errors with the failure reason.
     */
    private fun thirdPartLogin(accessToken: String): Single<Boolean> {
        return Single.create<Boolean> {
            val action = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
            if (action != null) {
                ICoreManagerBase.getCore(ILoginCore::class.java)?.thirdPartyLogin(action.getOpenId(), accessToken, ThirdType.None, object : ILoginCore.LoginAuthCallback {

                    override fun onFailed(errReason: String) {
                        MLog.info(TAG, "thirdPartLogin failed -> $errReason")
                        it.onError(RuntimeException("thirdPartLogin failed -> $errReason"))
                    }

                    override fun onSuccess(yyuid: Long, ticket: String) {
                        MLog.info(TAG, "thirdPartLogin success -> yyuid = $yyuid")
                        it.onSuccess(true)
                    }
                })
            } else {
                // A missing bridge action is turned into an error, which also counts toward the
                // retry limit.
                it.onError(RuntimeException("thirdPartLogin: but action is null"))
            }
        }
    }
}
