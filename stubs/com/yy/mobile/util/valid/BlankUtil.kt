// Stand-in for the host's blank check.
package com.yy.mobile.util.valid

object BlankUtil {
    fun isBlank(s: String?) = s.isNullOrBlank()
}
