// Stand-ins for the router's interceptor and injection templates.
package com.alibaba.android.arouter.facade.template

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback

interface IInterceptor {
    fun process(postcard: Postcard?, callback: InterceptorCallback?)
    fun init(context: Context)
}

interface ISyringe {
    fun inject(target: Any)
}
