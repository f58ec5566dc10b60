// Stand-in for the host's basic config; the host sets the app context before it loads the plugin.
package com.yy.mobile.config

import android.content.Context

object BasicConfig {
    fun getInstance() = this

    @Volatile
    var appContext: Context? = null
}
