/*
 * Exercises the login cores the plugin registers against the fake host and union login: silent
 * login, the login prompt dialog and its listener, kick-out handling, and the interceptor on the
 * login main route. PluginHost and its fakes live for the whole JVM, so load resets the host uid,
 * the union login state and the statistic events before every test.
 */
package com.yy.mobile.ycloud.unionimpl

import android.app.Activity
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.factoryapi.ILoginPromtUnionCore
import com.yy.mobile.host.HostLoginCore
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.util.AutoFollowHelper
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginFlowsTest {
    /**
     * These are getters, so each access reads the shared fakes that PluginHost keeps across tests.
     */
    private val login get() = PluginHost.host.login
    private val union get() = PluginHost.unionLogin
    private val events get() = PluginHost.host.statistic.events
    private lateinit var activity: Activity

    @Before
    fun load() {
        PluginHost.load()
        // The union openId and token below match this account, so a third-party login through it
        // yields uid 31.
        login.thirdPartyAccounts["open-1"] = HostLoginCore.ThirdPartyAccount(31, "token-1")
        login.uid = 0
        // tokenRequests counts the token requests the plugin makes to the union side.
        // dialogListener is cleared so each test sees only the listener its own prompt sets.
        union.apply { hostLogined = true; openId = "open-1"; accessToken = "token-1"; tokenRequests = 0; dialogListener = null }
        events.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun toast(): String? {
        // Toasts are posted to the main looper, so the looper is drained before the latest toast
        // text is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun silentLogin() {
        val silent = ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)!!
        // The first call logs in as 31 with the third-party login type.
        silent.silentLogin(activity)
        assertEquals(31L, LoginUtil.getUid())
        assertEquals(LoginType.ThirParty, AutoFollowHelper.getInstance().loginType)
        // A second call while logged in only shows the already-logged-in toast and makes no new
        // token request, so the count stays at 1.
        silent.silentLogin(activity)
        assertEquals("已登录", toast())
        assertEquals(1, union.tokenRequests)

        // With the union side logged out, silent login does nothing, not even a token request.
        login.uid = 0
        union.hostLogined = false
        silent.silentLogin(activity)
        assertEquals(1, union.tokenRequests)

        // A null token makes each failed attempt add four token requests (1 to 5, then 5 to 9) and
        // shows the please-wait toast.
        union.apply { hostLogined = true; accessToken = null }
        silent.silentLogin(activity)
        assertEquals(5, union.tokenRequests)
        assertEquals("正在更新账号信息，请稍后", toast())
        // A token that matches no host account fails the same way and leaves the user logged out.
        union.accessToken = "stale"
        silent.silentLogin(activity)
        assertEquals(9, union.tokenRequests)
        assertFalse(LoginUtil.isLogined())
    }

    @Test
    fun loginPromptDialogAndItsListener() {
        val prompt = ICoreManagerBase.getCore(ILoginPromtUnionCore::class.java)!!
        // With the union side logged in, showDialog logs in directly and sets no listener.
        prompt.showDialog(activity, "any", "", false, false)
        assertEquals(31L, LoginUtil.getUid())
        assertNull(union.dialogListener)

        union.hostLogined = false
        // With the union side logged out, this dialog code does not log in. It keeps this activity
        // as the dialog context, shows that code's toast and records one event, 51428/0001.
        prompt.showDialog(activity, "live_room_limit_login_dialog_code", "", false, false)
        assertFalse(LoginUtil.isLogined())
        assertSame(activity, union.dialogContext)
        assertEquals("登录后才能进入该直播间哦", toast())
        assertEquals(listOf("51428" to "0001"), events.map { it.first to it.second })

        val listener = union.dialogListener!!
        // Button 2 and then result 0 log in and add events 0002 and 0003. lgn_type is absent on
        // the first event and "2" on the two later ones.
        listener.onBtnClick(2)
        union.hostLogined = true
        listener.onResult(0)
        assertEquals(31L, LoginUtil.getUid())
        assertEquals(listOf("0001", "0002", "0003"), events.map { it.second })
        assertEquals(listOf(null, "2", "2"), events.map { it.third["lgn_type"] })

        // Result -2 finishes the activity after a delay of between 400 and 500 ms of main looper
        // time.
        listener.onResult(-2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unionLoggedOutWhileThisSideIsLoggedInLogsOutFirst() {
        // The host side is logged in but the union side is not, so showDialog first logs out and
        // then shows the dialog.
        login.uid = 31
        union.hostLogined = false
        ICoreManagerBase.getCore(ILoginPromtUnionCore::class.java)!!.showDialog(activity, "any", "", false, false)
        assertFalse(LoginUtil.isLogined())
        assertSame(activity, union.dialogContext)
    }

    @Test
    fun kickOutOnlyInAChannel() {
        val prompt = ICoreManagerBase.getCore(ILoginPromtUnionCore::class.java)!!
        val state = YYStore.INSTANCE.state as YYState
        login.uid = 31
        // Outside a channel, a kick-out changes nothing.
        state.channelState = ChannelState.No_Channel
        prompt.onKickOut(activity, 31, false, false)
        assertTrue(LoginUtil.isLogined() && !activity.isFinishing && !CoreFactory.terminated)

        // Inside a channel, a kick-out shows a toast, logs out, finishes the activity and
        // terminates CoreFactory.
        state.channelState = ChannelState.In_Channel
        prompt.onKickOut(activity, 31, false, false)
        assertEquals("您的账号已在其他端登录", toast())
        assertTrue(!LoginUtil.isLogined() && activity.isFinishing && CoreFactory.terminated)
    }

    @Test
    fun loginMainInterceptor() {
        login.uid = 31
        // While logged in, navigation to this route does not show the host prompt.
        ARouter.getInstance().build("/Login/Main").navigation(activity)
        assertNull(PluginHost.host.prompt.shownOn)
        login.uid = 0
        // While logged out, the interceptor shows the host prompt on this activity, and no
        // activity is started from either the activity or the application.
        ARouter.getInstance().build("/Login/Main").navigation(activity)
        assertSame(activity, PluginHost.host.prompt.shownOn)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
