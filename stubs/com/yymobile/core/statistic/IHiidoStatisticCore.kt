// Stand-in for the host's statistics core interface.
package com.yymobile.core.statistic

interface IHiidoStatisticCore {
    fun sendEventStatistic(eventId: String, label: String, properties: Map<String, String>)
}
