// Stand-in for the host's page-report core interface, which the plugin implements.
package com.yy.mobile.ycloud.channelapi

interface IHiidoActReport {
    fun reportHiidoResume(className: String)
    fun reportHiidoPause(className: String)
}
