// Stand-in for the host's router fork: loads plugin route maps, runs interceptors by priority and starts pages.
package com.alibaba.android.arouter.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.ISyringe
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import java.util.TreeMap

class ARouter private constructor() {
    private val groups = HashMap<String, MutableList<Class<out IRouteGroup>>>()
    private val routes = HashMap<String, RouteMeta>()
    private val interceptors = TreeMap<Int, IInterceptor>()
    private val providers = HashMap<String, RouteMeta>()

    /** Runs the generated `<target>$$ARouter$$Autowired` on the target, where there is one. */
    fun inject(target: Any) {
        val syringe = try {
            Class.forName(target.javaClass.name + "\$\$ARouter\$\$Autowired")
        } catch (e: ClassNotFoundException) {
            return
        }
        (syringe.getDeclaredConstructor().newInstance() as ISyringe).inject(target)
    }

    @Synchronized
    fun addPluginRouteMap(initializer: IPluginInitalizer?) {
        if (initializer == null) {
            MLog.warn(TAG, "addPluginRouteMap: no initializer")
            return
        }
        initializer.initRootIndex().loadInto(groups)
        val found = TreeMap<Int, Class<out IInterceptor>>()
        initializer.initInterceptorsIndex().loadInto(found)
        for ((priority, cls) in found) {
            if (interceptors.values.none { it.javaClass == cls }) {
                // A different interceptor class with a priority that is already taken replaces the
                // one held there, whereas ARouter throws when two interceptors share a priority.
                interceptors[priority] = cls.getDeclaredConstructor().newInstance()
                    .apply { init(BasicConfig.getInstance().appContext!!) }
            }
        }
        initializer.initProviderIndex().loadInto(providers)
    }

    fun build(path: String) = Postcard(path)

    /** A uri with a host (yymobile://dev/lab) routes as /dev/lab; a plain path as itself. */
    fun build(uri: Uri) = Postcard((uri.host?.let { "/$it" } ?: "") + (uri.path ?: ""))

    /**
     * Builds a new provider on every call and never calls its init, whereas ARouter keeps one
     * instance per provider and initializes it once.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> navigation(service: Class<T>): T? =
        providers[service.name]?.destination?.getDeclaredConstructor()?.newInstance() as T?

    fun navigation(context: Context?, postcard: Postcard): Any? {
        // The chain runs on the calling thread with no timeout, whereas ARouter runs its
        // interceptors on its own thread pool under the postcard's timeout.
        val chain = synchronized(this) { interceptors.values.toList() }
        fun next(index: Int, card: Postcard) {
            if (index == chain.size) {
                start(context ?: BasicConfig.getInstance().appContext!!, card)
                return
            }
            chain[index].process(card, object : InterceptorCallback {
                override fun onContinue(postcard: Postcard?) = next(index + 1, postcard ?: card)

                override fun onInterrupt(exception: Throwable?) = MLog.info(TAG, "%s interrupted: %s", card.path, exception)
            })
        }
        next(0, postcard)
        return null
    }

    private fun start(context: Context, card: Postcard) {
        val meta = synchronized(this) {
            groups.remove(card.group)?.forEach { it.getDeclaredConstructor().newInstance().loadInto(routes) }
            routes[card.path]
        }
        if (meta == null) {
            MLog.warn(TAG, "no route matched %s", card.path)
            return
        }
        val intent = Intent(context, meta.destination).putExtras(card.extras)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "ARouter"
        private val instance = ARouter()

        @JvmStatic
        fun getInstance() = instance
    }
}
