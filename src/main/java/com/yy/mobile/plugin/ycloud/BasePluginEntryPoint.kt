/*
 * Runs the plugin's start steps against a replaceable step listener. initialize lets the listener
 * act before darts setup and passes the host factories through the listener's intercept hook into
 * DartsApi.init. mainEntry hands a non-null intent and activity to the implementation registry.
 */
package com.yy.mobile.plugin.ycloud

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import com.yy.mobile.ycloud.unionimpl.ImplEntryRegister

/**
 * Drives the plugin's start steps for PluginEntryPoint: the listener's steps around the darts
 * initialization, and the main entry.
 */
object BasePluginEntryPoint {

    /**
     * Holds a default adapter until setListener is called; a listener set after initialize misses
     * the darts steps.
     */
    private var listener = PluginEntryPointActionStepListenerAdapter()

    fun setListener(stepListener: PluginEntryPointActionStepListenerAdapter) {
        listener = stepListener
    }

    fun initialize(manager: IPluginManager?) {
        listener.beforeDartsInitialize()
        DartsApi.init(listener.interceptDartsInitialize(DartsApi.getHostFactories()))
    }

    fun mainEntry(intent: Intent?, activity: Activity?, parentView: ViewGroup?) {
        if (intent != null && activity != null) {
            ImplEntryRegister.mainEntry(intent, activity, parentView)
        }
        listener.onDoActionFinish()
    }

    fun terminate(manager: IPluginManager?) {
    }
}
