// Stand-in for the host's app id holder; the host sets the id.
package com.yy.mobile.baseapi

object AppidPlatform {
    @Volatile
    private var id = ""

    fun getAppId() = id

    fun setAppId(appId: String) {
        id = appId
    }
}
