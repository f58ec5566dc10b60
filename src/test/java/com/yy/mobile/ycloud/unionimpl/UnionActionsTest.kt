/*
 * Calls each union-to-host action the plugin registers in InternalApiBridge and checks its effect
 * on the host fakes: bind login and logout, join channel, routes through ARouter, subscribe state,
 * and cache size, clear and quota. Routes resolve through HostRoutes, which is added to ARouter as
 * a plugin route map, so each started activity can be checked by its class. Setup loads the plugin
 * and logs the host out before each test.
 */
package com.yy.mobile.ycloud.unionimpl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.host.HostLoginCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.AuthCallBack
import com.yy.mobile.internal.union2yy.CallBackMessage
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.Union2YYLoginAction
import com.yy.mobile.internal.union2yy.Union2YYMemoryAction
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.union2yy.Union2YYSubscribeAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.plugin.homepage.ui.utils.ChannelUtils
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.live.livedata.HomeToLiveInfo
import com.yyproto.outlet.IProtoMgr
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * These are empty activities, so each route's target can be told apart by its class alone.
 */
class WebPage : Activity()
class FeedbackPage : Activity()
class RechargePage : Activity()
class LabPage : Activity()

/** The host's own routes, given through its own initializer. */
class HostRoutes : IRouteGroup {
    /**
     * Maps each path to an activity route with its page class. All four groups added in
     * routesGoThroughTheRouter point to this one class.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        mapOf("/Web/View" to WebPage::class.java, "/PersonalCenter/Feedback" to FeedbackPage::class.java,
            "/EntLive/Recharge" to RechargePage::class.java, "/dev/lab" to LabPage::class.java)
            .forEach { (path, page) -> atlas[path] = RouteMeta(RouteType.ACTIVITY, page, path) }
    }
}

@RunWith(RobolectricTestRunner::class)
class UnionActionsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val login get() = PluginHost.host.login

    @Before
    fun load() {
        PluginHost.load()
        login.uid = 0
    }

    /**
     * The !! makes a test fail at once with a NullPointerException if the action is not
     * registered.
     */
    private fun <T> api(cls: Class<T>) = InternalApiBridge.getApi(cls)!!

    @Test
    fun bindLoginAndLogout() {
        login.thirdPartyAccounts["open-1"] = HostLoginCore.ThirdPartyAccount(77, "token-1")
        val results = ArrayList<String>()
        // Records each outcome as a string, so the order and content of both calls are compared in
        // one assertion. For the ticket, only whether it is non-empty is kept.
        val callback = object : AuthCallBack {
            override fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean) {
                results.add("ok $yyUid ${ticket.isNotEmpty()} $isNewUser")
            }

            override fun onFailed(reason: String) {
                results.add("failed $reason")
            }
        }
        // A wrong token fails with the fake's message. The right one logs in as 77 with a
        // non-empty ticket and isNewUser false.
        api(Union2YYLoginAction::class.java).bindLogin("open-1", "wrong", callback)
        api(Union2YYLoginAction::class.java).bindLogin("open-1", "token-1", callback)
        assertEquals(listOf("failed unknown open id or token", "ok 77 true false"), results)
        assertEquals(77L, LoginUtil.getUid())
        api(Union2YYLoginAction::class.java).logout()
        assertFalse(LoginUtil.isLogined())
    }

    @Test
    fun joinChannelHandsOnTheIntentAndDropsQuickRepeats() {
        val join = api(Union2YYJoinChannelAction::class.java)
        val extend = mapOf("from" to "union")
        // The second join comes right after the first and is dropped. ChannelUtils.lastJoin still
        // holds the first join's live info and extend map.
        join.joinChannel(app, UnionJoinChannelIntent(11, 22, 33, 44, "thumb.png", "stream", extend, "entry-a", "room-a"))
        join.joinChannel(app, UnionJoinChannelIntent(12, 22, 33, 44, "thumb.png", "stream", extend, "entry-b", "room-b"))
        assertEquals(HomeToLiveInfo(11, 22, 33, 44, "thumb.png", "stream") to extend, ChannelUtils.lastJoin)
        val channel = ICoreManagerBase.getCore(IChannelInfo::class.java)!!
        // The channel core keeps the first join's entry and room id as well.
        assertEquals("entry-a" to "room-a", channel.getEntry() to channel.getRoomId())
    }

    @Test
    fun routesGoThroughTheRouter() {
        // Registers HostRoutes under the four group names, so ARouter can find the host's paths.
        ARouter.getInstance().addPluginRouteMap(object : IPluginInitalizer {
            override fun initProviderIndex() = IProviderGroup { }
            override fun initInterceptorsIndex() = IInterceptorGroup { }
            override fun initRootIndex() = IRouteRoot { routes ->
                listOf("Web", "PersonalCenter", "EntLive", "dev").forEach { routes[it] = mutableListOf(HostRoutes::class.java) }
            }
        })
        // The feedback and customer service pages read these values: feedback app id "feed-9" and
        // customer service app id 5.
        AppIdConfig.getAppIds().apply { customServiceAppId = 5; feedBackAppid = "feed-9" }
        val route = api(Union2YYRouteAction::class.java)
        fun started(): Intent = shadowOf(app).nextStartedActivity

        // The setting route lands on the lab page.
        route.gotoSettingActivity(app)
        assertEquals(LabPage::class.java.name, started().component!!.className)
        route.gotoYYRechargePage(app)
        assertEquals(RechargePage::class.java.name, started().component!!.className)
        // The feedback page receives the configured feedback app id and a fixed force_jump_page
        // value.
        route.openFeedbackPage(app)
        started().let {
            assertEquals(FeedbackPage::class.java.name, it.component!!.className)
            assertEquals("feed-9", it.getStringExtra("extra_app_id"))
            assertEquals("6;观看直播", it.getStringExtra("force_jump_page"))
        }
        route.openRoutePage(app, "/Web/View")
        assertEquals(WebPage::class.java.name, started().component!!.className)
        // An unknown path starts no activity.
        route.openRoutePage(app, "/No/Such")
        assertNull(shadowOf(app).nextStartedActivity)

        login.thirdPartyAccounts["open-2"] = HostLoginCore.ThirdPartyAccount(88, "token-2")
        // With the union side logged out, the customer service page starts nothing and logs nobody
        // in. Instead it leaves a dialog listener on the union login fake.
        PluginHost.unionLogin.apply { hostLogined = false; openId = "open-2"; accessToken = "token-2"; dialogListener = null }
        route.openCustomerServicePage(app)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(LoginUtil.isLogined())
        // Result -1 keeps the user logged out. Result 0, with the union side now logged in, logs
        // in as 88.
        PluginHost.unionLogin.dialogListener!!.onResult(-1)
        assertFalse(LoginUtil.isLogined())
        PluginHost.unionLogin.hostLogined = true
        PluginHost.unionLogin.dialogListener!!.onResult(0)
        assertEquals(88L, LoginUtil.getUid())

        // Once logged in, the page gets a url whose query holds ft=app, both app ids, uid 88 and
        // the host's current ticket.
        route.openCustomerServicePage(app)
        val url = Uri.parse(started().getStringExtra("url"))
        assertEquals(listOf("app", "5", "feed-9", "88", login.ticket),
            listOf("ft", "appid", "feedappid", "uid", "ticket").map { url.getQueryParameter(it) })

        // After the host logs out, opening the page again logs back in as 88 at once, because the
        // union side is still logged in with a matching token.
        login.logout()
        route.openCustomerServicePage(app)
        assertEquals(88L, LoginUtil.getUid())
    }

    @Test
    fun subscribeStateMapsTheBaiduUidAndPostsResults() {
        // The first number is the uid (500) and the second is the baidu uid (9500) that the action
        // receives.
        IProtoMgr.instance().svc.users.add(IProtoMgr.User(500, 9500, mapOf("nick" to "anchor")))
        login.uid = 66
        val events = CopyOnWriteArrayList<Any>()
        // Keeps only subscribe and unsubscribe results. The list is a concurrent one because the
        // events may arrive off the test thread.
        RxBus.getDefault().register(Any::class.java).filter {
            it is ISubscribeClient_onSubscribeResult_EventArgs || it is ISubscribeClient_onUnSubscribeResult_EventArgs
        }.subscribe { events.add(it) }
        val subscribe = api(Union2YYSubscribeAction::class.java)

        // Subscribing queries the subscribe fake once with host uid 66, the mapped uid 500 and
        // false. It then posts one successful subscribe result for 500.
        subscribe.updateSubscribeState("9500", true)
        PluginHost.waitFor { events.size == 1 }
        assertEquals(Triple(66L, listOf(500L), false), PluginHost.host.subscribe.queries.single())
        assertEquals(ISubscribeClient_onSubscribeResult_EventArgs(500, true, ""), events[0])

        // Unsubscribing posts two results in this order: a subscribe result with false, then a
        // successful unsubscribe result.
        subscribe.updateSubscribeState("9500", false)
        PluginHost.waitFor { events.size == 3 }
        assertEquals(listOf(ISubscribeClient_onSubscribeResult_EventArgs(500, false, ""),
            ISubscribeClient_onUnSubscribeResult_EventArgs(500, true)), events.subList(1, 3))

        // A uid that is not a number posts nothing within the default 500 ms.
        subscribe.updateSubscribeState("not-a-uid", true)
        PluginHost.never { events.size > 3 }
    }

    @Test
    fun memorySizeClearAndQuota() {
        val memory = api(Union2YYMemoryAction::class.java)
        // Empties the cache dir so the sizes start from zero.
        app.cacheDir.listFiles()!!.forEach { it.deleteRecursively() }
        // The size counts nested files, 300 + 200 = 500, and the callback has run by the time
        // getMemorySize returns.
        File(app.cacheDir, "a.bin").writeBytes(ByteArray(300))
        File(app.cacheDir, "dir").mkdirs()
        File(app.cacheDir, "dir/b.bin").writeBytes(ByteArray(200))
        var size = -1L
        memory.getMemorySize(app) { size = it }
        assertEquals(500L, size)

        var message: CallBackMessage? = null
        // The message repeats the two ids and the second id once more. With quota 1000, above the
        // 500 used, it reports 500; with quota 100, below it, it reports 0.
        memory.diskClearCacheChange(1000, 1, 2) { message = it }
        assertEquals(CallBackMessage(1, 2, 2, 500), message)
        memory.diskClearCacheChange(100, 2, 3) { message = it }
        assertEquals(CallBackMessage(2, 3, 3, 0), message)

        // clear removes all files, including one written after the last size check, but keeps the
        // cache dir itself.
        File(app.cacheDir, "c.bin").writeBytes(ByteArray(10))
        memory.clear(app)
        memory.getMemorySize(app) { size = it }
        assertEquals(0L, size)
        assertTrue(app.cacheDir.exists())
    }
}
