// Stand-in for the router's interceptor callback.
package com.alibaba.android.arouter.facade.callback

import com.alibaba.android.arouter.facade.Postcard

interface InterceptorCallback {
    fun onContinue(postcard: Postcard?)
    fun onInterrupt(exception: Throwable?)
}
