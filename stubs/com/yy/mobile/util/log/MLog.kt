// Stand-in for the host's logger: printf-style, to android.util.Log.
package com.yy.mobile.util.log

import android.util.Log

object MLog {
    private fun format(format: String, args: Array<out Any?>) = if (args.isEmpty()) format else String.format(format, *args)

    fun debug(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, format(format, args))
    }

    fun info(tag: String, format: String, vararg args: Any?) {
        Log.i(tag, format(format, args))
    }

    fun warn(tag: String, format: String, vararg args: Any?) {
        Log.w(tag, format(format, args))
    }

    fun error(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, msg, t)
    }
}
