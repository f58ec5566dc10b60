// Stand-in for the host's login protocol: the web token is the host login core's ticket.
package com.yy.mobile.sdkwrapper.login

import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.host.HostLoginCore
import com.yymobile.core.ICoreManagerBase

class LoginProtocol private constructor() {
    val webToken: String
        get() = (ICoreManagerBase.getCore(ILoginCore::class.java) as? HostLoginCore)?.ticket ?: ""

    object Factory {
        private val protocol = LoginProtocol()

        fun get() = protocol
    }
}
