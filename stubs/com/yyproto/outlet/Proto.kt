// Stand-in for the app's signal protocol: a user table the run fills, answering user-info queries as message 11.
package com.yyproto.outlet

import com.yy.mobile.sdkwrapper.BasicYYHandlerMgr
import java.util.concurrent.CopyOnWriteArrayList

class SvcRequest {
    class SvcQueryBaiduUInfo {
        private var context = ""
        val mProps = ArrayList<ByteArray>()
        var mUids: LongArray? = null

        fun setCtx(ctx: String) {
            context = ctx
        }
    }
}

class SvcEvent {
    class BaiduUInfo(val `val`: Map<String, ByteArray>)

    class ETBaiduUInfoKeyVal(val resCode: Int, val uinfos: Array<BaiduUInfo>?, val baiduUids: Map<Long, Long>)
}

object IProtoMgr {
    class User(val yyUid: Long, val baiduUid: Long, val props: Map<String, String>)

    class Svc {
        /** The server's users; the run fills it. */
        val users = CopyOnWriteArrayList<User>()
        /** The uids and prop names of each request, in the order they were sent. */
        val sent = CopyOnWriteArrayList<Pair<LongArray, List<String>>>()

        /** Answers, for each requested uid it holds (as yy or baidu uid), the requested props and yy-uid-to-baidu-uid map. */
        fun sendRequest(request: SvcRequest.SvcQueryBaiduUInfo) {
            val uids = request.mUids?.copyOf() ?: LongArray(0)
            val names = request.mProps.map { String(it) }
            sent.add(uids to names)
            val found = users.filter { user -> uids.any { it == user.yyUid || it == user.baiduUid } }
            val infos = found.map { user ->
                val props = user.props + ("id" to user.yyUid.toString())
                SvcEvent.BaiduUInfo(props.filterKeys { it in names }.mapValues { it.value.toByteArray() })
            }
            val reply = SvcEvent.ETBaiduUInfoKeyVal(0, infos.toTypedArray(), found.associate { it.yyUid to it.baiduUid })
            BasicYYHandlerMgr.getInstance().sdkHandlerManager.forEach { it.obtainMessage(11, reply).sendToTarget() }
        }
    }

    val svc = Svc()

    fun instance() = this
}
