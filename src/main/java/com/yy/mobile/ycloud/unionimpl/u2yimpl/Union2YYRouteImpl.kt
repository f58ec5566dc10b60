/*
 * Serves the union SDK's navigation requests through ARouter. Settings, recharge, feedback and
 * arbitrary route pages are each a single navigation call. Opening customer service depends on
 * login state. When the user is logged in, a support URL carrying app ids, uid and web token is
 * opened in /Web/View. Otherwise the host's login state, read through the YY2UnionLoginAction
 * bridge, decides between starting the union silent login at once or first showing the host login
 * dialog. Nothing is stored between calls.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 联盟SDK使用YY内部路由跳转能力
 */
open class Union2YYRouteImpl : Union2YYRouteAction {
    companion object {
        private const val TAG = "Union2YYRouteImpl"
    }

    /**
     * 跳转到App内部的配置页面
     */
    override fun gotoSettingActivity(context: Context) {
        ARouter.getInstance()
                .build(Uri.parse("yymobile://dev/lab"))
                .navigation(context)
    }

    /**
     * 跳转到App内部的充值页面
     */
    override fun gotoYYRechargePage(context: Context) {
        ARouter.getInstance().build(Uri.parse("/EntLive/Recharge")).navigation(context)
    }
    /**
     * 跳转到客服页面
     */
    override fun openCustomerServicePage(context: Context) {

        if (LoginUtil.isLogined()) {
            //跳转到客服页面
            val appIds = AppIdConfig.getAppIds()
            // If any step of building the URI throws, the result falls back to Uri.EMPTY, and
            // navigation to /Web/View still happens with that value.
            val uri = runCatching {
                Uri.parse("https://support.example/app/im.html")
                        .buildUpon()
                        .appendQueryParameter("ft", "app")
                        .appendQueryParameter("appid", appIds.customServiceAppId.toString())
                        .appendQueryParameter("feedappid", appIds.feedBackAppid)
                        .appendQueryParameter("uid", LoginUtil.getUid().toString())
                        .appendQueryParameter("ticket", LoginProtocol.Factory.get().webToken)
                        .build()
            }.getOrElse { Uri.EMPTY }
            // Only the path is logged, so the query parameters, including uid and ticket, do not
            // appear in the log.
            MLog.info(TAG, "openCustomerServicePage: ${uri.path}")
            ARouter.getInstance().build("/Web/View").withString("url", uri.toString()).navigation(context)
        } else {
            //没有登录
            val loginAction: YY2UnionLoginAction? = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
            // A null bridge also leads to the else branch. There the ?. call skips the dialog, so
            // the method does nothing.
            if (loginAction != null && loginAction.isHostLogined()) {
                //宿主已登录，直接拉起联盟的静默登录
                val unionSilentLoginCore: IUnionSilentLoginCore? = ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)
                // If the IUnionSilentLoginCore lookup returns null, no login is started.
                unionSilentLoginCore?.silentLogin(context)
            } else {
                InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.showLoginDialog(context, object : LoginResultListener {
                    override fun onBtnClick(clickFrom: Int) {

                    }

                    /**
                     * 0:成功
                     * 登录成功后，拉起联盟的静默登录
                     */
                    override fun onResult(state: Int) {
                        // Only state 0 triggers the silent login. The callback never opens the
                        // customer service page itself, even after a successful login.
                        if (state == 0) {
                            val unionSilentLoginCore: IUnionSilentLoginCore? = ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)
                            unionSilentLoginCore?.silentLogin(context)
                        }
                    }

                })
            }
        }
    }

    /**
     * 跳转到反馈页面
     */
    override fun openFeedbackPage(context: Context) {
        val appIds = AppIdConfig.getAppIds()
        // The feedback page receives the feedback app id together with a fixed force_jump_page
        // value.
        ARouter.getInstance()
                .build("/PersonalCenter/Feedback")
                .withString("extra_app_id", appIds.feedBackAppid)
                .withString("force_jump_page", "6;观看直播")
                .navigation(context)
    }

    override fun openRoutePage(context: Context, url: String) {
        // The url is parsed into a Uri and routed as given, with no extra parameters.
        ARouter.getInstance().build(Uri.parse(url)).navigation(context)
    }
}
