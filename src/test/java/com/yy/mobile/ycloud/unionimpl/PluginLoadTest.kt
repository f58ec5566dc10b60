/*
 * Checks what loading the plugin provides: the disk action in UnionApiManager, the generated route
 * initializer, one shared instance per core in ICoreManagerBase, each union-to-host action in
 * InternalApiBridge, and the values the app-id, login, channel and login-info objects return. The
 * app id and the host's appId fake are set before PluginHost.load. The test ends by calling
 * mainEntry and terminate, which must complete without throwing.
 */
package com.yy.mobile.ycloud.unionimpl

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$ycloudunionimpl`
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.disk.IUnion2YYDiskAction
import com.yy.mobile.factory.UnionApiManager
import com.yy.mobile.factoryapi.ILoginPromtUnionCore
import com.yy.mobile.factoryapi.ILoginUnionCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.Union2YYLoginAction
import com.yy.mobile.internal.union2yy.Union2YYMemoryAction
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.union2yy.Union2YYSubscribeAction
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.plugin.ycloud.PluginEntryPoint
import com.yy.mobile.ycloud.channelapi.IHiidoActReport
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore
import com.yy.mobile.ycloud.unionimpl.hiido.UnionHiidoActReportImpl
import com.yy.mobile.ycloud.unionimpl.impl.IChannelInfoImpl
import com.yy.mobile.ycloud.unionimpl.impl.LoginPromtUnionCoreImpl
import com.yy.mobile.ycloud.unionimpl.impl.LoginUnionCoreImpl
import com.yy.mobile.ycloud.unionimpl.impl.UnionAppIdPlaformCoreImpl
import com.yy.mobile.ycloud.unionimpl.impl.UnionSilentLoginCoreImpl
import com.yy.mobile.ycloud.unionimpl.login.HaoKanLoginInfo
import com.yy.mobile.ycloud.unionimpl.login.UnionLoginInfo_SpdtFactory
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYDiskActionImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYJoinChannelImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYLoginImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYRouteImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYSubscribeImpl
import com.yy.mobile.ycloud.unionimpl.user.BDUserCoreImpl
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.IUserCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginLoadTest {

    @Test
    fun loadServesTheCoresActionsAndValues() {
        // The app id feeds both udbAppId and signalBizName, and the host fake supplies the key,
        // the market name and faction 3.
        AppidPlatform.setAppId("yym-union")
        PluginHost.host.appId.apply { udbAppKey = "udb-key"; hostName = "host-market"; appFaction = 3 }
        PluginHost.load()

        // The disk action is registered by interface class in UnionApiManager.
        assertEquals(Union2YYDiskActionImpl::class.java, UnionApiManager.impls[IUnion2YYDiskAction::class.java])
        assertTrue(PluginEntryPoint.INSTANCE.mPluginInitializer is `ARouter$$PluginInitalizer$$ycloudunionimpl`)
        // ILoginCore resolves to the host's fake login core itself, not to a plugin class.
        mapOf(
            IAppIdPlatformCore::class.java to UnionAppIdPlaformCoreImpl::class.java,
            IUnionSilentLoginCore::class.java to UnionSilentLoginCoreImpl::class.java,
            IChannelInfo::class.java to IChannelInfoImpl::class.java,
            ILoginPromtUnionCore::class.java to LoginPromtUnionCoreImpl::class.java,
            ILoginUnionCore::class.java to LoginUnionCoreImpl::class.java,
            IUserCore::class.java to BDUserCoreImpl::class.java,
            IHiidoActReport::class.java to UnionHiidoActReportImpl::class.java,
            ILoginCore::class.java to PluginHost.host.login.javaClass,
        ).forEach { (api, impl) ->
            assertEquals(impl, ICoreManagerBase.getCore(api)!!.javaClass)
            // Two lookups return the same object, so each core is created only once.
            assertSame(ICoreManagerBase.getCore(api), ICoreManagerBase.getCore(api))
        }
        // Union2YYMemoryAction is served by the disk action class, the same class that
        // UnionApiManager holds for IUnion2YYDiskAction.
        mapOf(
            Union2YYMemoryAction::class.java to Union2YYDiskActionImpl::class.java,
            Union2YYJoinChannelAction::class.java to Union2YYJoinChannelImpl::class.java,
            Union2YYLoginAction::class.java to Union2YYLoginImpl::class.java,
            Union2YYRouteAction::class.java to Union2YYRouteImpl::class.java,
            Union2YYSubscribeAction::class.java to Union2YYSubscribeImpl::class.java,
        ).forEach { (api, impl) -> assertEquals(impl, InternalApiBridge.getApi(api)!!.javaClass) }

        val appId = ICoreManagerBase.getCore(IAppIdPlatformCore::class.java)!!
        // The expected values trace back to the setup: "yym-union" twice from the app id, then
        // "udb-key" and "host-market" from the host fake.
        assertEquals(listOf("yym-union", "yym-union", "udb-key", "host-market"),
            listOf(appId.udbAppId(), appId.signalBizName(), appId.udbAppKey(), appId.publessMarketKey()))
        assertEquals(3, appId.getAppFaction())
        // Auto login is off both here and in the login info checked below.
        assertFalse(appId.isAllowAutoLogin())
        val union = ICoreManagerBase.getCore(ILoginUnionCore::class.java)!!
        // With ThirdType.None the login core returns fixed strings: "bdyy" for source and
        // sub-source, and a placeholder app key.
        assertEquals("bdyy", union.getSource(ThirdType.None))
        assertEquals("bdyy", union.getSubSource(ThirdType.None))
        assertEquals("YOUR_APP_KEY", union.getAppKey(ThirdType.None))
        assertFalse(union.isWXAppInstalled)
        assertNull(union.loginActivityClass)
        val channel = ICoreManagerBase.getCore(IChannelInfo::class.java)!!
        // No channel has been joined in this test, and both values are empty.
        assertEquals("" to "", channel.getEntry() to channel.getRoomId())
        // The generated factory creates a HaoKanLoginInfo with auto login off.
        val loginInfo = UnionLoginInfo_SpdtFactory().create()!!
        assertTrue(loginInfo is HaoKanLoginInfo)
        assertFalse(loginInfo.enableAutoLogin)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both mainEntry calls, including the one with all-null arguments, and terminate must
        // complete without throwing.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("any.action"), activity, null)
        PluginEntryPoint.INSTANCE.mainEntry(null, null, null)
        PluginEntryPoint.INSTANCE.terminate(null)
    }
}
