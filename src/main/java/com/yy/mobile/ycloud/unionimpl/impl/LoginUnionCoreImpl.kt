/*
 * Answers ILoginUnionCore queries with fixed values: "bdyy" as source and sub-source for every
 * third type, no WeChat app, no login activity class and no portrait update. Every login and
 * navigation entry point has an empty body, so calling them does nothing.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.factoryapi.ILoginUnionCore
import com.yymobile.core.moment.MomentInfo

@DartsRegister(dependent = ILoginUnionCore::class)
class LoginUnionCoreImpl : DartsTransfer(), ILoginUnionCore {
    override fun getSource(thirdType: ThirdType): String {
        return "bdyy"
    }

    override val isWXAppInstalled: Boolean
        get() {
            return false
        }

    /**
     * The same key string is returned whatever thirdType is passed.
     */
    override fun getAppKey(thirdType: ThirdType) = "YOUR_APP_KEY"

    override fun getSubSource(thirdType: ThirdType) = "bdyy"

    /**
     * Always null, so callers get no activity class to launch.
     */
    override val loginActivityClass: Class<out FragmentActivity>?
        get() = null

    override fun isThirdPartyUpdatePortrait(): Boolean = false

    override fun toLogin(context: Context, yyid: Long, bindingYY: Boolean) {
    }

    override fun navigationToLogin(
        context: Context,
        yyId: Long,
        bindingYY: Boolean
    ) {

    }

    override fun toLogin(act: Context, momentInfo: MomentInfo) {

    }

    override fun toLogin(act: Context, sid: Long, ssid: Long) {

    }

    override fun toLoginFrom(act: Context, tag: String) {

    }

    override fun toBindYYAccountActivityForResult(
        context: Context,
        requestCode: Int
    ) {

    }
}
