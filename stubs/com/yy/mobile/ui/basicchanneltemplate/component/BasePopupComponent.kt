// Stand-in for the host's popup base: a platform DialogFragment with requireView().
package com.yy.mobile.ui.basicchanneltemplate.component

import android.app.DialogFragment
import android.view.View

open class BasePopupComponent : DialogFragment() {
    fun requireView(): View = view ?: throw IllegalStateException("$this has no view")
}
