// Stand-ins for the host's union login core interfaces, which the plugin implements.
package com.yy.mobile.factoryapi

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.bizmodel.login.ThirdType
import com.yymobile.core.moment.MomentInfo

interface ILoginPromtUnionCore {
    fun showDialog(activity: Activity, code: String, title: String, isHideCloseBtn: Boolean, isCheckLogined: Boolean)
    fun sendABTestEvent(eventId: Int, requestCode: String)
    fun bindPhoneLogic()
    fun onKickOut(context: Context, uid: Long, kickoffBack2Main: Boolean, autoFinish: Boolean)
}

interface ILoginUnionCore {
    val isWXAppInstalled: Boolean
    val loginActivityClass: Class<out FragmentActivity>?
    fun getSource(thirdType: ThirdType): String
    fun getAppKey(thirdType: ThirdType): String
    fun getSubSource(thirdType: ThirdType): String
    fun isThirdPartyUpdatePortrait(): Boolean
    fun toLogin(context: Context, yyid: Long, bindingYY: Boolean)
    fun navigationToLogin(context: Context, yyId: Long, bindingYY: Boolean)
    fun toLogin(act: Context, momentInfo: MomentInfo)
    fun toLogin(act: Context, sid: Long, ssid: Long)
    fun toLoginFrom(act: Context, tag: String)
    fun toBindYYAccountActivityForResult(context: Context, requestCode: Int)
}
