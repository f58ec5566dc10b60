// Stand-in for the host's toast helper: a real Toast, shown on the main thread.
package com.yy.mobile.ui.utils

import android.widget.Toast
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

object SingleToastUtil {
    fun showToast(text: String) {
        YYTaskExecutor.postToMainThread {
            Toast.makeText(BasicConfig.getInstance().appContext, text, Toast.LENGTH_SHORT).show()
        }
    }
}
