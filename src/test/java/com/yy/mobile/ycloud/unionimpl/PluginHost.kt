package com.yy.mobile.ycloud.unionimpl

import android.os.Looper
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.host.HostDartsFactory
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.internal.yy2union.YY2UnionSubscribeAction
import com.yy.mobile.plugin.ycloud.PluginEntryPoint
import com.yy.mobile.util.activity.YYActivityManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Plays the host's and the union app's part, and loads the plugin once per JVM as the host does. */
object PluginHost {
    val host = HostDartsFactory()
    val unionLogin = YY2UnionLoginAction()
    val unionSubscribe = YY2UnionSubscribeAction()
    private var loaded = false

    fun load() {
        val app = RuntimeEnvironment.getApplication()
        // Done on every load because each Robolectric test method gets a new Application.
        BasicConfig.getInstance().appContext = app
        app.registerActivityLifecycleCallbacks(YYActivityManager.INSTANCE)
        // Everything after this runs once per JVM, as the host loads the plugin once.
        if (loaded) return
        loaded = true
        // The union actions and the host factories are set before initialize, which passes the
        // host factories to DartsApi.init.
        InternalApiBridge.register(YY2UnionLoginAction::class.java) { unionLogin }
        InternalApiBridge.register(YY2UnionSubscribeAction::class.java) { unionSubscribe }
        DartsApi.setHostFactories(host)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    /** Runs the main looper until the condition holds, for at most the given time. */
    fun waitFor(millis: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            // The looper is idled before each check, so posted work runs and a condition already
            // met returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // On timeout this throws IllegalStateException and fails the test.
            check(System.currentTimeMillis() < end) { "condition not met in $millis ms" }
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for the given time and checks that the condition never held. */
    fun never(millis: Long = 500, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Fails the first time the condition holds. A condition met only after the window is
            // not seen.
            check(!condition()) { "unexpected" }
            Thread.sleep(10)
        }
    }
}
