// Stand-in for the host's platform app id core interface, which the plugin implements.
package com.yy.mobile.ycloud.sdkwrapper.deversityapi

interface IAppIdPlatformCore {
    fun udbAppId(): String
    fun udbAppKey(): String
    fun signalBizName(): String
    fun isAllowAutoLogin(): Boolean
    fun publessMarketKey(): String
    fun getAppFaction(): Int
}
