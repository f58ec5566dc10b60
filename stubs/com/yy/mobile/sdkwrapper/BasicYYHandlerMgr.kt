// Stand-in for the host's protocol handler registry.
package com.yy.mobile.sdkwrapper

import com.yy.mobile.YYHandler
import java.util.concurrent.CopyOnWriteArrayList

object BasicYYHandlerMgr {
    fun getInstance() = this

    val sdkHandlerManager = CopyOnWriteArrayList<YYHandler>()
}
