// Stand-ins for the host's login-prompt and silent-login core interfaces.
package com.yy.mobile.login

import android.app.Activity
import android.content.Context

interface ILoginPromptCore {
    fun showLoginDialog(activity: Activity?)
}

interface IUnionSilentLoginCore {
    fun silentLogin(context: Context)
}
