/*
 * Receives Baidu user-info replies on the looper given to the constructor and republishes each one
 * on RxBus as a QueryImUserEventArgs. Every returned entry is wrapped in an ImUserInfoPropSet.
 */
package com.yy.mobile.ycloud.unionimpl.signal

import android.os.Looper
import com.yy.mobile.RxBus
import com.yy.mobile.YYHandler
import com.yy.mobile.bizmodel.live.ImUserInfoPropSet
import com.yy.mobile.sdkwrapper.yylive.event.outside.QueryImUserEventArgs
import com.yy.mobile.util.log.MLog
import com.yyproto.outlet.SvcEvent.BaiduUInfo
import com.yyproto.outlet.SvcEvent.ETBaiduUInfoKeyVal

class BDUserInfoHandler(looper: Looper) : YYHandler(looper) {
    @YYHandler.MessageHandler(message = 11)
    fun onRecieveBaiduUserInfo(et: ETBaiduUInfoKeyVal?) {
        // A null event is logged and dropped, so nothing is posted for it.
        if (et == null) {
            MLog.info("BDUserInfoHandler", "onRecieveBaiduUserInfo  et is null")
            return
        }
        // The result code and uid list are passed through unchanged; only the user entries are
        // converted.
        RxBus.getDefault().post(QueryImUserEventArgs("", et.resCode, convertBDQueryUsers(et.uinfos), et.baiduUids))
    }

    private fun convertBDQueryUsers(uinfos: Array<BaiduUInfo>?): List<ImUserInfoPropSet> {
        val imUserInfos: MutableList<ImUserInfoPropSet> = ArrayList()
        // A null array yields an empty list rather than null, so subscribers always get a list in
        // the reply's order.
        if (uinfos != null) {
            for (uinfo in uinfos) {
                imUserInfos.add(ImUserInfoPropSet(uinfo.`val`))
            }
        }
        return imUserInfos
    }

}
