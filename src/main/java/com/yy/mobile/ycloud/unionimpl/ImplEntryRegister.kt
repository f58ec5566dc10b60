/*
 * Static hooks reached from PluginEntryPoint's step listener. register runs in
 * beforeDartsInitialize, ahead of ARouter injection, and binds the disk action interface in
 * UnionApiManager.
 */
package com.yy.mobile.ycloud.unionimpl

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.yy.mobile.disk.IUnion2YYDiskAction
import com.yy.mobile.factory.UnionApiManager
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYDiskActionImpl

object ImplEntryRegister {

    @JvmStatic
    fun mainEntry(intent: Intent, activity: Activity, parentView: ViewGroup?) {
        when (intent.action) {

        }
    }

    @JvmStatic
    fun onDoActionFinish() {
    }

    @JvmStatic
    fun register() {

        // Registered by implementation class, whereas InternalApiBridge registrations supply a
        // factory lambda.
        UnionApiManager.registerImpl(IUnion2YYDiskAction::class.java, Union2YYDiskActionImpl::class.java)
    }
}
