// Stand-in for the Sniper generated-binder base: keeps the bus subscriptions of one target.
package com.yy.android.sniper.api.event;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EventProxy<T extends EventCompat> implements EventBinder {
    protected final AtomicBoolean invoke = new AtomicBoolean(false);
    protected T target;
    protected final List<Disposable> mSniperDisposableList = new CopyOnWriteArrayList<>();
    /** Hands each event to the subclass's projectEventConsume, which this base can't declare. */
    protected final Consumer<Object> mProjectConsumer =
            event -> getClass().getMethod("projectEventConsume", Object.class).invoke(this, event);

    public abstract void bindEvent(T target);

    @SuppressWarnings("unchecked")
    @Override
    public void bindEvent(Object target) {
        bindEvent((T) target);
    }

    @Override
    public void unBindEvent() {
        invoke.set(false);
        for (Disposable disposable : mSniperDisposableList) {
            disposable.dispose();
        }
        mSniperDisposableList.clear();
    }
}
