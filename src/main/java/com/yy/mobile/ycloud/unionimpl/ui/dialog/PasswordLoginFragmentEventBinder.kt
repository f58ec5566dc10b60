/*
 * Connects PasswordLoginFragment to RxBus for its three auth event types. bindEvent is guarded by
 * the invoke flag; the first call stores the target and subscribes mProjectConsumer once per event
 * type, keeping each disposable in mSniperDisposableList. projectEventConsume checks the same flag
 * and passes each event, by its type, to the fragment handler of the same name.
 */
package com.yy.mobile.ycloud.unionimpl.ui.dialog

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `PasswordLoginFragment$$EventBinder` : EventProxy<PasswordLoginFragment>() {

    override fun bindEvent(target: PasswordLoginFragment?) {
        // compareAndSet lets only the first call subscribe. Later calls, such as a second
        // onEventBind, neither register again nor replace the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IAuthClient_onLoginSucceed_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IAuthClient_onLoginFail_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IAuthClient_onLogout_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
        }
    }

    fun projectEventConsume(o: Any) {
        // Events that arrive once the flag is false are dropped without reaching the fragment.
        if (!invoke.get()) {
            return
        }
        if (o is IAuthClient_onLoginSucceed_EventArgs) {
            // A throwing handler is reported to BusEventErrorHandler along with its name and
            // event, so the exception does not escape this method.
            try {
                target.onLoginSucceed(o)
            } catch (t: Throwable) {
                BusEventErrorHandler.handleThrow(target, "onLoginSucceed", o, t)
            }
        }
        if (o is IAuthClient_onLoginFail_EventArgs) {
            try {
                target.onLoginFail(o)
            } catch (t: Throwable) {
                BusEventErrorHandler.handleThrow(target, "onLoginFail", o, t)
            }
        }
        if (o is IAuthClient_onLogout_EventArgs) {
            try {
                target.onLogout(o)
            } catch (t: Throwable) {
                BusEventErrorHandler.handleThrow(target, "onLogout", o, t)
            }
        }
    }
}
