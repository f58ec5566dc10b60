// Stand-in for the router's route types.
package com.alibaba.android.arouter.facade.enums

/**
 * Only ACTIVITY here, while ARouter's RouteType also has PROVIDER, FRAGMENT, SERVICE and others.
 */
enum class RouteType { ACTIVITY }
