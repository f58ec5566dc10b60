/*
 * Resolves the UnionLoginInfo expectation to a concrete instance; create returns a new
 * HaoKanLoginInfo on each call and never null.
 */
package com.yy.mobile.ycloud.unionimpl.login

import com.unionyy.mobile.spdt.SpdtExpectToActualFactory
import com.unionyy.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class UnionLoginInfo_SpdtFactory : SpdtExpectToActualFactory<UnionLoginInfo> {
    override fun create(): UnionLoginInfo? {
        return HaoKanLoginInfo()
    }
}
