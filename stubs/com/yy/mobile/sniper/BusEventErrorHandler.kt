// Stand-in for the host's bus-event error handler: logs what a handler threw.
package com.yy.mobile.sniper

import com.yy.mobile.util.log.MLog

object BusEventErrorHandler {
    fun handleThrow(target: Any?, method: String, event: Any, t: Throwable) {
        MLog.error("BusEventErrorHandler", "$target.$method($event) threw", t)
    }
}
