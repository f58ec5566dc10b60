// Stand-ins for the host's event bus (one subject, events by class) and its annotated message handler.
package com.yy.mobile

import android.os.Handler
import android.os.Looper
import android.os.Message
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class RxBus private constructor() {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun <T> register(cls: Class<T>): Observable<T> = subject.ofType(cls)

    /** With mainThread set, the events are delivered on the main thread. */
    fun <T> register(cls: Class<T>, mainThread: Boolean): Observable<T> =
        if (mainThread) register(cls).observeOn(AndroidSchedulers.mainThread()) else register(cls)

    fun post(event: Any) = subject.onNext(event)

    companion object {
        private val default = RxBus()

        @JvmStatic
        fun getDefault() = default
    }
}

/** Hands each message to this handler's methods marked with its `what`, with the message's object. */
open class YYHandler(looper: Looper) : Handler(looper) {
    @Target(AnnotationTarget.FUNCTION)
    annotation class MessageHandler(val message: Int)

    override fun handleMessage(msg: Message) {
        for (method in javaClass.methods) {
            if (method.getAnnotation(MessageHandler::class.java)?.message == msg.what) method.invoke(this, msg.obj)
        }
    }
}
