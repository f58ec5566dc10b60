/*
 * ARouter interceptor that takes over navigation to "/Login/Main". When the user is logged in, the
 * request is dropped silently. When not, the login dialog is shown on the current activity
 * instead. Every other path, including a null postcard, is passed on through onContinue.
 */
package com.yy.mobile.ycloud.unionimpl.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.login.ILoginPromptCore
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 处理所有登录跳转的拦截器
 */

@Interceptor(priority = 5, name = "intercept login_main")
class UnionLoginMainInterceptor : IInterceptor {

    companion object {
        const val TAG = "UnionLoginMainInterceptor"
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        MLog.info(TAG, "isLogined :%s postcard:%s", LoginUtil.isLogined(), "$postcard")
        if (LoginUtil.isLogined() && postcard?.path == "/Login/Main") {
            //已登录,不做处理，阻拦，避免跳转到登录页面
            return
        }
        // When not logged in, the route is replaced by the login prompt core's dialog; if that
        // core is null, nothing is shown.
        if (!LoginUtil.isLogined() && postcard?.path == "/Login/Main") {
            //未登录,这里显示登录弹窗
            ICoreManagerBase.getCore(ILoginPromptCore::class.java)
                ?.showLoginDialog(YYActivityManager.INSTANCE.currentActivity)
            // For this path neither onContinue nor onInterrupt is called, so navigation is not
            // forwarded to the target page.
            return
        }
        //走到此处,说明不是路由验证登录,继续跳转
        callback?.onContinue(postcard)
    }

    override fun init(context: Context) {

    }

}
