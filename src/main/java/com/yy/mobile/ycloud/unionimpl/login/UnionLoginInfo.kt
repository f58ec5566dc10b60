/*
 * Declares the per-channel login values each implementation must supply, plus an auto-login flag
 * that starts false and only this class can change.
 */
package com.yy.mobile.ycloud.unionimpl.login

import com.unionyy.mobile.spdt.annotation.SpdtExpect

/**
 * 第三方登录信息，每个渠道包各自去实现。
 */
@SpdtExpect
abstract class UnionLoginInfo {
    abstract val thirdPartyAppkey: String
    abstract val source: String
    abstract val subSource: String
    /**
     * 是否开启自动登录。
     */
    var enableAutoLogin: Boolean = false
        private set
}
