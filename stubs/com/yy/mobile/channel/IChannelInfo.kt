// Stand-in for the host's channel-info core interface, which the plugin implements.
package com.yy.mobile.channel

interface IChannelInfo {
    fun getEntry(): String
    fun setEntry(entry: String)
    fun getRoomId(): String
    fun setRoomId(roomId: String)
}
