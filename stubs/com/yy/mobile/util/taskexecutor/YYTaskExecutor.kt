// Stand-in for the host's task executor: background threads, and posts to the main thread.
package com.yy.mobile.util.taskexecutor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object YYTaskExecutor {
    private val background = Executors.newCachedThreadPool { Thread(it, "YYTaskExecutor").apply { isDaemon = true } }

    fun execute(task: Runnable) = background.execute(task)

    fun postToMainThread(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
