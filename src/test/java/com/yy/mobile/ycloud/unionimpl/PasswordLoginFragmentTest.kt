/*
 * Drives the password login dialog through its views: login validation and its toasts, the clear,
 * logout and close buttons, and the absence of any toast when a logout event arrives after
 * dismissal. Setup adds the fragment to a fresh activity and idles the main looper so its views
 * exist before any test reads them.
 */
package com.yy.mobile.ycloud.unionimpl

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.host.HostLoginCore
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.ycloud.unionimpl.ui.dialog.PasswordLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PasswordLoginFragmentTest {
    private lateinit var fragment: PasswordLoginFragment

    @Before
    fun show() {
        PluginHost.load()
        // alice/secret with uid 42 is the only known account, and uid 0 starts every test logged
        // out.
        PluginHost.host.login.accounts["alice"] = HostLoginCore.Account(42, "secret")
        PluginHost.host.login.uid = 0
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fragment = PasswordLoginFragment()
        fragment.show(activity.fragmentManager, "login")
        idle()
        assertEquals(View.VISIBLE, view<View>(R.id.op_accessCode).visibility)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> view(id: Int) = fragment.requireView().findViewById<T>(id)

    /**
     * The access code defaults to empty, so each call also clears any code typed before.
     */
    private fun type(account: String, password: String, accessCode: String = "") {
        view<EditText>(R.id.account).setText(account)
        view<EditText>(R.id.password).setText(password)
        view<EditText>(R.id.op_accessCode).setText(accessCode)
    }

    /**
     * Returns the latest toast shown so far after idling, which need not come from this click.
     */
    private fun click(id: Int): String? {
        view<View>(id).performClick()
        idle()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun login() {
        // Only the second type call counts at the click. An empty account shows no toast, so no
        // login is attempted.
        type("alice", "", "code")
        type("", "secret")
        assertEquals(null, click(R.id.btn_login))
        // A wrong password shows the login core's error text and keeps the dialog open.
        type("alice", "wrong")
        assertEquals("登录失败，error msg = wrong password", click(R.id.btn_login))
        assertTrue(fragment.dialog.isShowing)
        type("alice", "secret")
        // Success shows a toast with the uid, logs in as 42 and dismisses the dialog.
        assertEquals("登录成功，YYUID = 42", click(R.id.btn_login))
        assertEquals(42L, LoginUtil.getUid())
        assertFalse(fragment.isAdded)
    }

    @Test
    fun clearLogoutAndClose() {
        // Binds the fragment's event subscriptions by hand, so the later logout event would reach
        // the fragment if it were still subscribed.
        fragment.onEventBind()
        type("alice", "secret", "code")
        click(R.id.btn_clear)
        assertEquals(listOf("", "", ""), listOf(R.id.account, R.id.password, R.id.op_accessCode).map { view<EditText>(it).text.toString() })
        PluginHost.host.login.uid = 42
        // Logout shows exactly one toast, logs out and dismisses the dialog.
        assertEquals("退出登录", click(R.id.btn_logout))
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(LoginUtil.isLogined() || fragment.isAdded)

        // A logout event after dismissal adds no toast, so the dismissed fragment no longer
        // reacts.
        RxBus.getDefault().post(IAuthClient_onLogout_EventArgs())
        idle()
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun closeDismisses() {
        click(R.id.close_btn)
        assertFalse(fragment.isAdded)
    }
}
