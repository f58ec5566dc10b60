/*
 * Sends login-dialog statistics. Each method fetches IHiidoStatisticCore and sends one event under
 * the same event id, with sub-ids 0001, 0002 and 0003. The click and success events also carry the
 * login type.
 */
package com.yy.mobile.ycloud.unionimpl.hiido

import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

object LoginHiidoStatistic {

    fun onLoginDialogExposure(loginType: Int) {
        // When no statistics core is registered, getCore yields null and nothing is sent.
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.run {
            sendEventStatistic("51428", "0001", mapOf(
                "event" to "设置"
            ))
        }

    }

    fun onLoginDialogClick(loginType: Int) {
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.run {
            // lgn_type is sent as a decimal string, so login type 2 becomes "2".
            sendEventStatistic("51428", "0002", mapOf(
                "event" to "设置",
                "host" to "好看",
                "lgn_type" to loginType.toString()
            ))
        }

    }

    fun onLoginSuccessHiido(loginType: Int) {
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.run {
            sendEventStatistic("51428", "0003", mapOf(
                "event" to "设置",
                "host" to "好看",
                "lgn_type" to loginType.toString()
            ))
        }

    }

}
