// Stand-in for the host's channel join (the live room is not rebuilt): keeps what it was given and marks the app in a channel.
package com.yy.mobile.plugin.homepage.ui.utils

import android.content.Context
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.live.livedata.HomeToLiveInfo

object ChannelUtils {
    @Volatile
    var lastJoin: Pair<HomeToLiveInfo, Map<String, String>>? = null

    fun joinChannel(context: Context, liveInfo: HomeToLiveInfo, extendInfo: HashMap<String, String>) {
        lastJoin = liveInfo to extendInfo
        (YYStore.INSTANCE.state as YYState).channelState = ChannelState.In_Channel
    }
}
