/*
 * Sends Baidu user-info queries through the proto service and splits the uid list into requests of
 * at most 50 ids. Loading the object starts a dedicated HandlerThread and registers a
 * BDUserInfoHandler on its looper with the SDK handler manager. Replies are then handled on that
 * thread and posted to RxBus. A single request object holds the context and property list and is
 * reused for every batch. Only its uid array is replaced before each send.
 */
package com.yy.mobile.ycloud.unionimpl.signal

import android.os.HandlerThread
import com.yy.mobile.YYHandler
import com.yy.mobile.sdkwrapper.BasicYYHandlerMgr
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yyproto.outlet.IProtoMgr
import com.yyproto.outlet.SvcRequest.SvcQueryBaiduUInfo

object BdUserProtocol {

    const val TAG = "UnionSignalProtocolCoreImpl"

    /** 最大用户个数  */
    private const val MAX_UIDS_PER_REQUEST = 50
    private val mSvcHandlerThread: HandlerThread
    private var handler: YYHandler
    /***
     * 查询百度id对应的用户信息
     */
    fun queryBaiduUserInfo(userIds: List<Long>, context: String) {
        MLog.info(TAG, "queryBaiduUserInfo ctx: $context userId size: ${if(FP.empty(userIds))0 else userIds.size}")
        val queryBaiduUserInfo = SvcQueryBaiduUInfo()
        queryBaiduUserInfo.setCtx(context)
        // These property names are requested for every user, and all batches share this list.
        queryBaiduUserInfo.mProps.add("id".toByteArray())
        queryBaiduUserInfo.mProps.add("nick".toByteArray())
        queryBaiduUserInfo.mProps.add("sex".toByteArray())
        queryBaiduUserInfo.mProps.add("birthday".toByteArray())
        queryBaiduUserInfo.mProps.add("area".toByteArray())
        queryBaiduUserInfo.mProps.add("province".toByteArray())
        queryBaiduUserInfo.mProps.add("city".toByteArray())
        queryBaiduUserInfo.mProps.add("sign".toByteArray())
        queryBaiduUserInfo.mProps.add("intro".toByteArray())
        queryBaiduUserInfo.mProps.add("jifen".toByteArray())
        queryBaiduUserInfo.mProps.add("yyno".toByteArray())
        queryBaiduUserInfo.mProps.add("logo_index".toByteArray())
        queryBaiduUserInfo.mProps.add("custom_logo".toByteArray())
        queryBaiduUserInfo.mProps.add("hd_logo_100".toByteArray())
        queryBaiduUserInfo.mProps.add("hd_logo_144".toByteArray())
        queryBaiduUserInfo.mProps.add("hd_logo_640".toByteArray())
        queryBaiduUserInfo.mProps.add("stage_name".toByteArray())
        // 超过50条需要多次请求
        if (userIds.size > MAX_UIDS_PER_REQUEST) {
            // Worked example: 120 ids give count 2 and last 20, so count becomes 3. That means two
            // batches of 50 and a final batch of 20.
            var count = userIds.size / MAX_UIDS_PER_REQUEST
            val last = userIds.size % MAX_UIDS_PER_REQUEST
            count = if (last == 0) count else count + 1
            for (j in 0 until count) {
                // Only the final batch is sized to the remainder; when the size divides evenly by
                // 50, every batch is full.
                val batchUids = if (last == 0 || j != count - 1) {
                    LongArray(MAX_UIDS_PER_REQUEST)
                } else {
                    LongArray(last)
                }
                var index = j * MAX_UIDS_PER_REQUEST
                var k = 0
                // Copies ids starting at offset j*50, and the size check stops the shorter last
                // batch at the end of the list.
                while (k < MAX_UIDS_PER_REQUEST && index < userIds.size) {
                    batchUids[k] = userIds[index++]
                    k++
                }
                queryBaiduUserInfo.mUids = batchUids
                IProtoMgr.instance().svc.sendRequest(queryBaiduUserInfo)
            }
        } else {
            // Lists of fifty or fewer ids, including an empty list, go out as one request.
            val uidList = LongArray(userIds.size)
            var index = 0
            for (l in userIds) {
                uidList[index++] = l
            }
            queryBaiduUserInfo.mUids = uidList
            IProtoMgr.instance().svc.sendRequest(queryBaiduUserInfo)
        }
    }

    /**
     * Runs once when the object is first initialized, so the handler is registered before any
     * query is sent.
     */
    init {
        mSvcHandlerThread = HandlerThread(TAG)
        mSvcHandlerThread.start()
        // getLooper waits until the started thread has prepared its looper, which is why start
        // must come first.
        val signalBusLooper = mSvcHandlerThread.looper
        handler = BDUserInfoHandler(signalBusLooper)
        BasicYYHandlerMgr.getInstance().sdkHandlerManager.add(handler)
    }
}
