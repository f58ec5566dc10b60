// Stand-ins for the union app's side: its login callbacks and a subscribe action that keeps what it was sent.
package com.yy.mobile.internal.yy2union

import java.util.concurrent.CopyOnWriteArrayList

interface LoginResultListener {
    fun onResult(state: Int)
    fun onBtnClick(clickFrom: Int)
}

interface OpenThirdPartyInfoCallback {
    fun onFailed(e: Exception)
    fun onResult(accessToken: String)
}

open class YY2UnionSubscribeAction {
    /** (own open id, anchor's baidu uid, success), in the order they came. */
    val updates = CopyOnWriteArrayList<Triple<String, String, Boolean>>()

    open fun updateSubscribeState(openId: String, anchorId: String, success: Boolean) {
        updates.add(Triple(openId, anchorId, success))
    }
}
