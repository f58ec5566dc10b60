/*
 * Hooks this plugin into the host's plugin lifecycle. initialize first installs a step listener on
 * BasePluginEntryPoint and only then delegates to it, so the listener is in place for that call.
 * After that it registers the bridge implementations, starts activity-pause and activity-resume
 * reporting, and initialises SubscribeResultObj. mainEntry and terminate pass straight through to
 * BasePluginEntryPoint.
 */
package com.yy.mobile.plugin.ycloud

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.PluginInitalizer
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`ycloudunionimpl$$$DartsFactory$$$proxy`
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.Union2YYLoginAction
import com.yy.mobile.internal.union2yy.Union2YYMemoryAction
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.union2yy.Union2YYSubscribeAction
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import com.yy.mobile.ycloud.unionimpl.ImplEntryRegister
import com.yy.mobile.ycloud.unionimpl.hiido.HiidoActivityHelper
import com.yy.mobile.ycloud.unionimpl.impl.SubscribeResultObj
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYDiskActionImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYJoinChannelImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYLoginImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYRouteImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYSubscribeImpl

/**
 * A single-constant enum acts as the process-wide singleton that the plugin framework calls into.
 */
enum class PluginEntryPoint : IPluginEntryPoint {

    INSTANCE;

    @JvmField
    @PluginInitalizer
    var mPluginInitializer: IPluginInitalizer? = null

    override fun initialize(manager: IPluginManager?) {
        BasePluginEntryPoint.setListener(object : PluginEntryPointActionStepListenerAdapter() {
            override fun onDoActionFinish() {
                ImplEntryRegister.onDoActionFinish()
            }

            // Runs union registration, then injection, then route-map registration. The inject
            // call must come before addPluginRouteMap, because until then mPluginInitializer is
            // still null.
            override fun beforeDartsInitialize() {
                ImplEntryRegister.register()

                ARouter.getInstance().inject(this@PluginEntryPoint)
                ARouter.getInstance().addPluginRouteMap(mPluginInitializer)
            }

            // Appends this plugin's darts factory to the ones supplied by the host
            override fun interceptDartsInitialize(dartsFactoryList: Array<DartsFactory>): Array<DartsFactory> {
                // Keeps the host factories in their order and puts this plugin's factory last. For
                // example, two host factories give an array of three.
                return arrayListOf<DartsFactory>().apply {
                    addAll(dartsFactoryList)
                    add(`ycloudunionimpl$$$DartsFactory$$$proxy`())
                }.toTypedArray()
            }

        })
        // Must follow setListener, since the listener's callbacks are what register routes and
        // darts factories.
        BasePluginEntryPoint.initialize(manager)
        registerUnionImpl()
        // The cast throws ClassCastException if the configured app context is not the Application
        // itself.
        HiidoActivityHelper.INSTANCE.init(BasicConfig.getInstance().appContext as Application)
        SubscribeResultObj.init()
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, parentView: ViewGroup?) {
        BasePluginEntryPoint.mainEntry(intent, activity, parentView)
    }

    override fun terminate(manager: IPluginManager?) {
        BasePluginEntryPoint.terminate(manager)
    }

    /**
     * Each register call pairs an action interface with a lambda that builds its implementation.
     * The memory action is bound to the disk implementation.
     */
    private fun registerUnionImpl() {
        InternalApiBridge.register(Union2YYMemoryAction::class.java) {
            Union2YYDiskActionImpl()
        }

        InternalApiBridge.register(Union2YYJoinChannelAction::class.java) {
            Union2YYJoinChannelImpl()
        }

        InternalApiBridge.register(Union2YYLoginAction::class.java) {
            Union2YYLoginImpl()
        }

        InternalApiBridge.register(Union2YYRouteAction::class.java) {
            Union2YYRouteImpl()
        }

        InternalApiBridge.register(Union2YYSubscribeAction::class.java) {
            Union2YYSubscribeImpl()
        }
    }
}
