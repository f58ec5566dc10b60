package com.yy.mobile.ycloud.unionimpl.interceptor

import android.app.Activity

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 本类用作登录验证,所有需要登录的跳转都会跳到该类,再由拦截器拦截处理
 * @see UnionLoginMainInterceptor
 */
@Route(path = "/Login/Main", name = "路由跳转服务")
class FakeLoginMainPage : Activity()
