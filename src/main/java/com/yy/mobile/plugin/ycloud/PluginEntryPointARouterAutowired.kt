/*
 * Performs field injection for PluginEntryPoint. inject casts its target, sets mPluginInitializer
 * to a new generated route initializer, and looks up the SerializationService through ARouter.
 */
package com.yy.mobile.plugin.ycloud

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$ycloudunionimpl`

class `PluginEntryPoint$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // Any target other than PluginEntryPoint fails here with ClassCastException.
        val substitute = target as PluginEntryPoint
        substitute.mPluginInitializer = `ARouter$$PluginInitalizer$$ycloudunionimpl`()
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    }
}
