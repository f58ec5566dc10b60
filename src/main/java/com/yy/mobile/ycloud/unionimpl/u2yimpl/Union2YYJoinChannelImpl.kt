/*
 * Turns a union SDK join-channel request into a YY channel entry. Calls that arrive within 200 ms
 * of the last accepted one are dropped. Otherwise a HomeToLiveInfo is built from the intent,
 * ChannelUtils is asked to join, and the entry and room id are then recorded on the IChannelInfo
 * core. The only state is the last accepted join time, and it is shared by every call on the same
 * instance.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import android.content.Context

import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.plugin.homepage.ui.utils.ChannelUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.live.livedata.HomeToLiveInfo

/**
 * 联盟SDK主动调用YY进频道接口
 */
open class Union2YYJoinChannelImpl : Union2YYJoinChannelAction {
    private companion object {
        private const val TAG = "Union2YYJoinChannelImpl"
    }

    /**
     * Starts at 0, so the first join after creating this object is never dropped.
     */
    private var mLastJoinTime: Long = 0
    override fun joinChannel(context: Context, intent: UnionJoinChannelIntent) {
        val currentTime = System.currentTimeMillis()
        // For example, a call at 1000 ms after a join accepted at 900 ms gives 100 < 200, so it
        // returns without joining. Dropped calls leave mLastJoinTime unchanged, so the window
        // always counts from the last accepted join.
        if (currentTime - this.mLastJoinTime < 200) {
            MLog.info(TAG, "进频道太快了~~")
            return
        }
        mLastJoinTime = currentTime
        MLog.info(TAG, "sid:${intent.sid}, templateId:${intent.templateId}, streamInfo:${intent.streamInfo} ")
        val liveInfo = HomeToLiveInfo.Builder(intent.sid, intent.ssid)
            .anchorUid(intent.anchorUid)
            .tpl(intent.templateId.toLong())
            .screenUrl(intent.thumb)
            .streamInfo(intent.streamInfo)
            .create()
        // extendInfo is copied into the HashMap that joinChannel takes, whatever map the caller gave.
        ChannelUtils.joinChannel(context, liveInfo, HashMap(intent.extendInfo))
        // Entry and room id are written only after joinChannel has been called, and only for calls
        // that passed the 200 ms check.
        ICoreManagerBase.getCore(IChannelInfo::class.java).setEntry(intent.entry)
        ICoreManagerBase.getCore(IChannelInfo::class.java).setRoomId(intent.roomdId)
        MLog.info(TAG, "entry = ${intent.entry},roomId = ${intent.roomdId}")
    }
}
