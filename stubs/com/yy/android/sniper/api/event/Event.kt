// Stand-ins for the Sniper event binding interfaces.
package com.yy.android.sniper.api.event

interface EventBinder {
    fun bindEvent(target: Any?)
    fun unBindEvent()
}

interface EventCompat {
    fun onEventBind() {}
    fun onEventUnBind() {}
}
