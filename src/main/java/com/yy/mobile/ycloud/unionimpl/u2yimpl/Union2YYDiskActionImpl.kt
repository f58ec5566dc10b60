/*
 * Forwards the union SDK's disk-memory actions to the YYDiskMgr singleton and keeps no state of
 * its own. Clearing, quota-driven cache limiting and size queries each become a single call.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import android.content.Context

import com.yy.mobile.disk.BaseCallBackMessage
import com.yy.mobile.disk.YYDiskMgr
import com.yy.mobile.internal.union2yy.CallBackMessage
import com.yy.mobile.internal.union2yy.Union2YYMemoryAction

class Union2YYDiskActionImpl : Union2YYMemoryAction {
    override fun clear(context: Context) {
        YYDiskMgr.getInstance().delYYDiskMemory(context)
    }

    override fun diskClearCacheChange(quota: Long, oldState: Int, newState: Int, callback: (CallBackMessage) -> Unit) {
        // Each BaseCallBackMessage is copied field by field into a CallBackMessage before the
        // caller's callback runs, so callers never see the disk manager's own message type.
        YYDiskMgr.getInstance().yyLimitMemorySize(quota, oldState, newState) { message: BaseCallBackMessage ->
            callback(CallBackMessage(message.oldState, message.newState, message.currentState, message.currentSize))
        }
    }

    override fun getMemorySize(context: Context,callback: (Long) -> Unit) {
        YYDiskMgr.getInstance().yyDiskMemorySize(context, callback)
    }

}
