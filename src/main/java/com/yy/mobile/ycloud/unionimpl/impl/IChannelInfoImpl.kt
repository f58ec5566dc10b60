/*
 * Keeps an entry string and a room id in memory as the IChannelInfo implementation; both start as
 * empty strings, and each setter overwrites the previous value without any check.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.channel.IChannelInfo

@DartsRegister(dependent = IChannelInfo::class)
class IChannelInfoImpl : IChannelInfo {
    private var mEntry = ""
    private var mRoomId = ""
    override fun getEntry(): String {
        return mEntry
    }

    override fun setEntry(entry: String) {
        mEntry = entry
    }

    override fun getRoomId(): String {
        return mRoomId
    }

    override fun setRoomId(roomId: String) {
        mRoomId = roomId
    }
}
