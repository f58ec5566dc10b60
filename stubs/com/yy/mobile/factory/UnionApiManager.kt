// Stand-in for the union SDK's API manager: keeps which class implements each API.
package com.yy.mobile.factory

import java.util.concurrent.ConcurrentHashMap

object UnionApiManager {
    val impls = ConcurrentHashMap<Class<*>, Class<*>>()

    fun registerImpl(api: Class<*>, impl: Class<*>) {
        impls[api] = impl
    }
}
