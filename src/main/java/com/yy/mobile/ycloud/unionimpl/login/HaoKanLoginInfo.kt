/*
 * Supplies the fixed login values for the HAOKAN channel, where SpdtActual marks it as the
 * concrete UnionLoginInfo; source and subSource return the same string.
 */
package com.yy.mobile.ycloud.unionimpl.login

import com.unionyy.mobile.spdt.annotation.HAOKAN
import com.unionyy.mobile.spdt.annotation.SpdtActual

@SpdtActual(value = [HAOKAN::class])
class HaoKanLoginInfo : UnionLoginInfo() {

    override val thirdPartyAppkey: String
        get() = "YOUR_THIRD_PARTY_APPKEY"

    /**
     * 第三方SDK所属来源标识。
     */
    override val source: String
        get() = "bdyy"

    /**
     * 第三方SDK所属来源子标识。
     */
    override val subSource: String
        get() = "bdyy"

}
