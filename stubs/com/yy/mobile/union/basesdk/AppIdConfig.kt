// Stand-in for the union SDK's app id config; the union app sets the values.
package com.yy.mobile.union.basesdk

object AppIdConfig {
    class AppIds(@Volatile var customServiceAppId: Int = 0, @Volatile var feedBackAppid: String = "")

    private val ids = AppIds()

    fun getAppIds() = ids
}
