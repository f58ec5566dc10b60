// Stand-in for the host's plug-in step listener: open, with no-op defaults.
package com.yy.mobile.plugin

import com.yy.android.sniper.api.darts.DartsFactory

open class PluginEntryPointActionStepListenerAdapter {
    open fun beforeDartsInitialize() {}

    open fun interceptDartsInitialize(dartsFactoryList: Array<DartsFactory>): Array<DartsFactory> = dartsFactoryList

    open fun onDoActionFinish() {}
}
