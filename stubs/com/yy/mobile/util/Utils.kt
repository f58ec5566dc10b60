// Stand-ins for the host's small utilities.
package com.yy.mobile.util

import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object FP {
    fun empty(list: Collection<*>?) = list.isNullOrEmpty()
}

object StringUtils {
    fun safeParseInt(s: String?) = s?.trim()?.toIntOrNull() ?: 0
}

object RxUtils {
    fun errorConsumer(tag: String) = Consumer<Throwable> { MLog.error(tag, "error", it) }
}

object AutoFollowHelper {
    fun getInstance() = this

    @Volatile
    var loginType: LoginType? = null
}
