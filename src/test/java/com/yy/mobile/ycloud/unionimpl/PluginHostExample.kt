/*
 * Loads the plugin as the host does and runs its main entry. It then prints which implementation
 * answers each core key of the host's and the plugin's darts factories, and which answers each
 * union-to-host action. It asserts nothing and shows the call order: PluginHost.load, then
 * mainEntry, then terminate.
 */
package com.yy.mobile.ycloud.unionimpl

import android.app.Activity
import android.content.Intent
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`ycloudunionimpl$$$DartsFactory$$$proxy`
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.Union2YYLoginAction
import com.yy.mobile.internal.union2yy.Union2YYMemoryAction
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.union2yy.Union2YYSubscribeAction
import com.yy.mobile.plugin.ycloud.PluginEntryPoint
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The example host: loads the plugin as the host does and prints what it then serves. */
@RunWith(RobolectricTestRunner::class)
class PluginHostExample {

    @Test
    fun run() {
        PluginHost.load()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PluginEntryPoint.INSTANCE.mainEntry(Intent(Intent.ACTION_MAIN), activity, null)
        // The plugin's generated factory is added to the host's factories so its keys are listed
        // too. A key with no implementation prints as null.
        val factories = DartsApi.getHostFactories() + `ycloudunionimpl$$$DartsFactory$$$proxy`()
        factories.flatMap { it.dartsMap.keys }.forEach {
            println("core ${it.name} -> ${DartsApi.getDartsNullable(it)?.javaClass?.name}")
        }
        listOf(Union2YYLoginAction::class.java, Union2YYJoinChannelAction::class.java, Union2YYRouteAction::class.java,
            Union2YYSubscribeAction::class.java, Union2YYMemoryAction::class.java).forEach {
            // getApi may return null for an action, which is printed as null.
            println("union action ${it.name} -> ${InternalApiBridge.getApi(it)?.javaClass?.name}")
        }
        PluginEntryPoint.INSTANCE.terminate(null)
    }
}
