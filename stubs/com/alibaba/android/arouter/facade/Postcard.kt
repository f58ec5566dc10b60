// Stand-in for the router's navigation request.
package com.alibaba.android.arouter.facade

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/** One navigation request: the path (its first segment is the group) and the extras handed to the page. */
class Postcard(val path: String) {
    val group = path.split('/').getOrElse(1) { "" }
    val extras = Bundle()

    fun withString(key: String, value: String?): Postcard = apply { extras.putString(key, value) }

    fun navigation(context: Context?): Any? = ARouter.getInstance().navigation(context, this)

    override fun toString() = "Postcard(path=$path, extras=$extras)"
}
