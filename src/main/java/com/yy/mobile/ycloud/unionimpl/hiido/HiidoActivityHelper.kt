/*
 * Reports activity pauses and resumes by registering Application lifecycle callbacks. On each
 * pause or resume, the callbacks pass the activity's class name to whatever IHiidoActReport core
 * is currently available. The other lifecycle events are ignored.
 */
package com.yy.mobile.ycloud.unionimpl.hiido

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.yy.mobile.ycloud.channelapi.IHiidoActReport
import com.yymobile.core.ICoreManagerBase

enum class HiidoActivityHelper {

    INSTANCE;

    /**
     * Every call registers one more callback object, so calling init twice makes each pause and
     * resume report twice.
     */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity?) {
                // The core is looked up on each event rather than cached, so reporting begins once
                // it is registered. A null core skips the report, and a null activity reports an
                // empty name.
                val actReport = ICoreManagerBase.getCore(IHiidoActReport::class.java)
                actReport?.reportHiidoPause(activity?.javaClass?.name ?: "")
            }

            override fun onActivityResumed(activity: Activity?) {
                val actReport = ICoreManagerBase.getCore(IHiidoActReport::class.java)
                actReport?.reportHiidoResume(activity?.javaClass?.name ?: "")
            }

            override fun onActivityStarted(activity: Activity?) {
            }

            override fun onActivityDestroyed(activity: Activity?) {
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            }

            override fun onActivityStopped(activity: Activity?) {
            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            }

        })
    }

}
