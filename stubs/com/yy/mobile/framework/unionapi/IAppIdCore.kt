// Stand-in for the host's app id core interface.
package com.yy.mobile.framework.unionapi

interface IAppIdCore {
    val udbAppKey: String
    val hostName: String
    val appFaction: Int
}
