/*
 * Shows a dimmed popup that cannot be cancelled by back press, where the user enters an account
 * and password to log in through ILoginCore, or logs out. The button listeners set up in
 * onViewCreated call login, clear and logout, and login hashes the password with getPasswdSha1
 * before sending it. Results come back as bus events rather than return values. onViewCreated
 * binds the event binder, and its callbacks show a toast; on success or logout they also close the
 * popup. onDestroy unbinds it, and mEventBinder is the state shared between binding and unbinding.
 */
package com.yy.mobile.ycloud.unionimpl.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.R
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.UserInfo

class PasswordLoginFragment : BasePopupComponent(), EventCompat {

    companion object {
        const val TAG = "PasswordLoginActivity"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view inflated without a parent is its own rootView. Setting systemUiVisibility to 0
        // clears any system UI flags on it.
        return inflater.inflate(R.layout.activity_login, null).rootView.apply {
            systemUiVisibility = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handlers are registered before any listener exists, so a login started from the buttons
        // cannot report back before binding.
        onEventBind()
        // Forces the access code field visible. The same field is read by login and emptied by
        // clear.
        requireView().findViewById<EditText>(R.id.op_accessCode).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<Button>(R.id.btn_login)?.setOnClickListener {
            login(it)
        }
        requireView().findViewById<Button>(R.id.btn_clear)?.setOnClickListener {
            clear(it)
        }
        requireView().findViewById<Button>(R.id.btn_logout)?.setOnClickListener {
            logout()
        }

        requireView().findViewById<TextView>(R.id.close_btn)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Builds a title-less dialog whose window wraps its content on a transparent background and
     * dims what lies behind it to 60%. Back press and outside touches are both disabled, so it is
     * closed by the close button or by the success and logout handlers.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The window is non-null for a dialog created by the base class.
        val window = dialog.window!!
        val lp = window.attributes
        lp.dimAmount = 0.6f
        // OR keeps the existing window flags while adding the dim flag, which dimAmount needs in
        // order to take effect.
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // The edited attributes are assigned back so that the window applies them.
        window.attributes = lp
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bind in onViewCreated so auth events stop reaching a destroyed fragment.
        onEventUnBind()
    }

    /**
     * Reads all three fields. When account and password are both non-empty it takes the password
     * route and ignores the access code. If the account or password is empty, no login is sent.
     * The outcome arrives later through onLoginSucceed or onLoginFail.
     */
    fun login(v: View) {
        val account = requireView().findViewById<EditText>(R.id.account).text.toString()
        val pwd = requireView().findViewById<EditText>(R.id.password).text.toString()
        val accessCode = requireView().findViewById<EditText>(R.id.op_accessCode).text.toString()
        when {
            account.isNotEmpty() && pwd.isNotEmpty() -> {
                // Only the SHA-1 value from getPasswdSha1 goes to login. If there is no login core
                // or no hash, the method returns without logging in.
                val realPwd = ICoreManagerBase.getCore(ILoginCore::class.java)
                    ?.getPasswdSha1(pwd)
                    ?: return
                ICoreManagerBase.getCore(ILoginCore::class.java)
                    ?.login(account, realPwd, LoginType.Passport, UserInfo.OnlineState.Online)
            }
            accessCode.isNotEmpty() -> {
            }
        }
    }

    fun clear(v: View) {
        requireView().findViewById<EditText>(R.id.account).setText("")
        requireView().findViewById<EditText>(R.id.password).setText("")
        requireView().findViewById<EditText>(R.id.op_accessCode).setText("")
    }

    fun logout() {
        ICoreManagerBase.getCore(ILoginCore::class.java)?.logout()
    }

    @BusEvent
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        SingleToastUtil.showToast("登录成功，YYUID = ${busEventArgs.uid}")
        dismissAllowingStateLoss()
    }

    @BusEvent
    fun onLoginFail(busEventArgs: IAuthClient_onLoginFail_EventArgs) {
        val err = busEventArgs.err
        MLog.info(TAG, "onLoginFailed " + err.code )
        SingleToastUtil.showToast("登录失败，error msg = ${err.message}")
    }

    @BusEvent
    fun onLogout(busEventArgs: IAuthClient_onLogout_EventArgs?) {
        SingleToastUtil.showToast("退出登录")
        dismissAllowingStateLoss()
    }

    /**
     * Created on the first bind and reused afterwards, so repeated onEventBind calls do not create
     * a new binder.
     */
    private var mEventBinder: EventBinder? = null

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = `PasswordLoginFragment$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }
}
