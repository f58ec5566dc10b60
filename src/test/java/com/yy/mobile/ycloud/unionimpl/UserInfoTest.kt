/*
 * Checks the user core's protocol path. Queries go out in batches with a fixed prop set, and
 * replies are parsed into UserInfo, cached and stored. Several users come back in one basic-info
 * event, an error reply posts nothing, and subscribe results are relayed to the union app with the
 * baidu uid. The steps run in order in one test method and share the protocol fake, whose sent
 * queries and users accumulate, and the events list filled by the RxBus subscription made in
 * setup.
 */
package com.yy.mobile.ycloud.unionimpl

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.live.ImUserInfoPropSet
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sdkwrapper.yylive.event.outside.QueryImUserEventArgs
import com.yy.mobile.ycloud.unionimpl.user.BDUserCoreImpl
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.IUserCore
import com.yymobile.core.user.UserInfo
import com.yyproto.outlet.IProtoMgr
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One test method: the plugin's protocol handler thread starts once per JVM, and Robolectric resets the
 * background loopers between test methods.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoTest {
    /**
     * In the protocol fake, sent records each query's ids and props, and users holds the replies
     * it can answer with.
     */
    private val svc = IProtoMgr.instance().svc
    /**
     * A concurrent list, because user info events are posted from the protocol handler thread.
     */
    private val events = CopyOnWriteArrayList<Any>()
    private lateinit var users: IUserCore

    @Before
    fun load() {
        PluginHost.load()
        users = ICoreManagerBase.getCore(IUserCore::class.java)!!
        // Keeps only detail and basic user info events.
        RxBus.getDefault().register(Any::class.java).filter {
            it is IUserClient_onRequestDetailUserInfo_EventArgs || it is IUserClient_onRequestBasicUserInfo_EventArgs
        }.subscribe { events.add(it) }
    }

    @Test
    fun userInfoOverTheProtocol() {
        // The order matters, because each step's counts depend on what the earlier steps sent,
        // added and cleared.
        queriesGoInBatchesOfFiftyWithTheSeventeenProps()
        singleReplyIsParsedCachedAndReturned()
        // Drops the detail step's event so the next step can expect exactly one.
        events.clear()
        severalUsersComeInOneBasicEventAndErrorsPostNothing()
        subscribeResultsAreRelayedToTheUnionApp()
    }

    private fun queriesGoInBatchesOfFiftyWithTheSeventeenProps() {
        // The 120 ids go out as 50, 50 and 20, in request order.
        users.reqGetIMUInfoReq("ctx", (1L..120L).toList())
        assertEquals(listOf((1L..50L).toList(), (51L..100L).toList(), (101L..120L).toList()), svc.sent.map { it.first.toList() })
        // Each query asks for 17 props, among them id, nick and stage_name in that order.
        assertEquals(17, svc.sent[0].second.size)
        assertEquals(listOf("id", "nick", "stage_name"), svc.sent[0].second.filter { it in setOf("id", "nick", "stage_name") })
        // Empty and null id lists send nothing, so the count stays at 3.
        users.reqGetIMUInfoReq("ctx", emptyList())
        users.reqGetIMUInfoReq("ctx", null)
        assertEquals(3, svc.sent.size)
        // One event comes back per batch, so three are waited for and then dropped.
        PluginHost.waitFor { events.size == 3 }
        events.clear()
    }

    private fun singleReplyIsParsedCachedAndReturned() {
        // sign is a single space, which becomes an empty signature in the parsed user.
        svc.users.add(IProtoMgr.User(100, 9000, mapOf("nick" to "Ann", "sex" to "1", "birthday" to "19900102",
            "area" to "3", "province" to "4", "city" to "5", "sign" to " ", "intro" to "hi", "jifen" to "185",
            "yyno" to "12345", "logo_index" to "6", "custom_logo" to "c", "hd_logo_100" to "h1",
            "hd_logo_144" to "h2", "hd_logo_640" to "h3", "secret" to "x")))
        var user: UserInfo? = null
        // The result arrives through the protocol handler, so waitFor runs the main looper until
        // the subscriber has it.
        ICoreManagerBase.getUserCore().requestDetailUserInfo(100).subscribe { user = it }
        PluginHost.waitFor { user != null }
        with(user!!) {
            assertEquals(listOf(100L, 9000L, 12345L), listOf(userId, baiduUid, yyId))
            assertEquals(listOf("Ann", "Ann", "", "hi", "c", "h1", "h2", "h3"),
                listOf(nickName, reserve1, signature, description, iconUrl, iconUrl_100_100, iconUrl_144_144, iconUrl_640_640))
            // The numbers come from string props: birthday stays one integer, and jifen "185"
            // gives credits 3.
            assertEquals(listOf(1, 19900102, 3, 4, 5, 3, 6), listOf(gender, birthday, area, province, city, credits, iconIndex))
        }
        // The parsed user is kept, keyed by uid, both in the core's memory cache and in its user
        // database.
        val core = users as BDUserCoreImpl
        assertEquals(user, core.cache[100L])
        assertEquals(user, core.userDb.users[100L])
        assertEquals(1, events.size)
    }

    private fun severalUsersComeInOneBasicEventAndErrorsPostNothing() {
        svc.users.add(IProtoMgr.User(201, 9201, mapOf("nick" to "B")))
        svc.users.add(IProtoMgr.User(202, 9202, mapOf("nick" to "C")))
        // The request is made by baidu uid, and the reply maps 9201 and 9202 to uids 201 and 202.
        users.reqGetIMUInfoReq("ctx", listOf(9201, 9202))
        PluginHost.waitFor { events.isNotEmpty() }
        // Both users arrive in a single basic-info event, in request order.
        val basic = events.single() as IUserClient_onRequestBasicUserInfo_EventArgs
        assertEquals(listOf(201L, 202L), basic.userIdList)
        assertEquals(listOf(9201L to "B", 9202L to "C"), basic.infoList.map { it.baiduUid to it.nickName })

        // A reply posted with 1 as its second argument counts as an error, and no event follows
        // within 500 ms.
        RxBus.getDefault().post(QueryImUserEventArgs("", 1, listOf(ImUserInfoPropSet(mapOf("id" to "7".toByteArray()))), null))
        PluginHost.never { events.size > 1 }
    }

    private fun subscribeResultsAreRelayedToTheUnionApp() {
        // The subscribe result for uid 300 is relayed with the union openId and the mapped baidu
        // uid as a string.
        svc.users.add(IProtoMgr.User(300, 9300, emptyMap()))
        PluginHost.unionLogin.openId = "me"
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(300, true, ""))
        PluginHost.waitFor { PluginHost.unionSubscribe.updates.isNotEmpty() }
        assertEquals(Triple("me", "9300", true), PluginHost.unionSubscribe.updates.single())

        // Uid 301 has no user in the fake, so nothing is relayed within 2500 ms.
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(301, false, ""))
        PluginHost.never(2500) { PluginHost.unionSubscribe.updates.size > 1 }
    }
}
