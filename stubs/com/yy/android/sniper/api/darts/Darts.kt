// Stand-in for the Sniper darts service locator: one service implementation, built once when singleton.
package com.yy.android.sniper.api.darts

class Darts(private val singleton: Boolean, private val inner: InnerClass) {
    fun interface InnerClass {
        fun getImplInstance(): Any?
    }

    private var instance: Any? = null

    @Synchronized
    fun get(): Any? = if (!singleton) inner.getImplInstance() else instance ?: inner.getImplInstance().also { instance = it }
}

open class DartsTransfer
