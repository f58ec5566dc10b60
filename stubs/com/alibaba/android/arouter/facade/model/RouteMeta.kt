// Stand-in for the router's route model: where a path leads.
package com.alibaba.android.arouter.facade.model

import com.alibaba.android.arouter.facade.enums.RouteType

class RouteMeta(val type: RouteType, val destination: Class<*>, val path: String) {
    companion object {
        /**
         * Keeps only type, destination and path, while ARouter's RouteMeta also keeps group,
         * params, priority, extra and name.
         */
        @JvmStatic
        fun build(
            type: RouteType, destination: Class<*>, path: String, group: String,
            paramsType: Map<String, Int>?, priority: Int, extra: Int, name: String?
        ) = RouteMeta(type, destination, path)
    }
}
