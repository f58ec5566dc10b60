// Stand-in for the host's subscribe core interface.
package com.yymobile.core.subscribe

interface ISubscribeCore {
    fun queryBookAnchorBatchReq(uid: Long, anchorUids: List<Long>, fromCache: Boolean)
}
