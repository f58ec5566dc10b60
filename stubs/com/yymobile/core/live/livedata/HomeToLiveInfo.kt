// Stand-in for the host's live-room entry data and its builder.
package com.yymobile.core.live.livedata

data class HomeToLiveInfo(
    val sid: Long, val ssid: Long, val anchorUid: Long, val tpl: Long, val screenUrl: String?, val streamInfo: String?
) {
    class Builder(private val sid: Long, private val ssid: Long) {
        private var anchorUid = 0L
        private var tpl = 0L
        private var screenUrl: String? = null
        private var streamInfo: String? = null

        fun anchorUid(uid: Long) = apply { anchorUid = uid }

        fun tpl(template: Long) = apply { tpl = template }

        fun screenUrl(url: String?) = apply { screenUrl = url }

        fun streamInfo(info: String?) = apply { streamInfo = info }

        fun create() = HomeToLiveInfo(sid, ssid, anchorUid, tpl, screenUrl, streamInfo)
    }
}
