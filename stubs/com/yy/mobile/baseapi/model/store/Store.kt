// Stand-in for the host's app state store.
package com.yy.mobile.baseapi.model.store

import com.yymobile.core.channel.ChannelState

class YYState {
    @Volatile
    var channelState = ChannelState.No_Channel
}

enum class YYStore {
    INSTANCE;

    val state: Any = YYState()
}
