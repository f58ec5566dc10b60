// Stand-in for the router's plugin initializer template: hands on a plugin's route, interceptor and provider indexes.
package com.alibaba.android.arouter.facade.template;

public interface IPluginInitalizer {
    IProviderGroup initProviderIndex();

    IInterceptorGroup initInterceptorsIndex();

    IRouteRoot initRootIndex();
}
