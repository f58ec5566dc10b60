// Stand-in for the host's disk manager: measures, clears and limits the app's cache folder for real.
package com.yy.mobile.disk

import android.content.Context
import com.yy.mobile.config.BasicConfig

interface IUnion2YYDiskAction

data class BaseCallBackMessage(val oldState: Int, val newState: Int, val currentState: Int, val currentSize: Long)

object YYDiskMgr {
    fun getInstance() = this

    private fun size(context: Context) = context.cacheDir.walk().filter { it.isFile }.sumOf { it.length() }

    fun yyDiskMemorySize(context: Context, callback: (Long) -> Unit) = callback(size(context))

    fun delYYDiskMemory(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Clears the cache when it is over the quota; the new state holds once the cache fits. */
    fun yyLimitMemorySize(quota: Long, oldState: Int, newState: Int, callback: (BaseCallBackMessage) -> Unit) {
        val context = BasicConfig.getInstance().appContext!!
        if (size(context) > quota) delYYDiskMemory(context)
        val size = size(context)
        callback(BaseCallBackMessage(oldState, newState, if (size <= quota) newState else oldState, size))
    }
}
