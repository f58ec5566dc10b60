// Stand-ins for the router's annotations (markers read by its code generator).
package com.alibaba.android.arouter.facade.annotation

/**
 * ARouter's Route also has group, extras and priority members, which this stub lacks.
 */
annotation class Route(val path: String, val name: String = "")

annotation class Interceptor(val priority: Int, val name: String = "")

annotation class PluginInitalizer
