/*
 * Supplies app identity values for IAppIdPlatformCore. The UDB app id and the signal biz name both
 * come from AppidPlatform.getAppId(). The UDB app key, publess market key and app faction are read
 * from the IAppIdCore obtained through DartsApi, and auto login is always reported as not allowed.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore

@DartsRegister(dependent = IAppIdPlatformCore::class)
class UnionAppIdPlaformCoreImpl : DartsTransfer(), IAppIdPlatformCore {
    override fun udbAppId(): String {
        return AppidPlatform.getAppId()
    }

    override fun udbAppKey(): String {
        return DartsApi.getDartsNullable(IAppIdCore::class.java).udbAppKey
    }

    override fun signalBizName(): String {
        return AppidPlatform.getAppId()
    }

    override fun isAllowAutoLogin(): Boolean {
        return false
    }

    override fun publessMarketKey(): String {
        // The publess market key is the hostName field of IAppIdCore.
        return DartsApi.getDartsNullable(IAppIdCore::class.java).hostName
    }

    override fun getAppFaction(): Int {
        return DartsApi.getDartsNullable(IAppIdCore::class.java).appFaction
    }

}
