// Stand-in for the host's API bridge: each API class gets a creator, and the API is built once, lazily.
package com.yy.mobile.internal

object InternalApiBridge {
    private val creators = HashMap<Class<*>, () -> Any>()
    private val apis = HashMap<Class<*>, Any>()

    @Synchronized
    fun <T : Any> register(cls: Class<T>, creator: () -> T) {
        creators[cls] = creator
        apis.remove(cls)
    }

    @Synchronized
    fun <T> getApi(cls: Class<T>): T? =
        cls.cast(apis[cls] ?: creators[cls]?.invoke()?.also { apis[cls] = it })
}
