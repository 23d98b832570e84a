/*
 * Subscribers sit in a list guarded by the instance lock. post copies the list under the lock and
 * dispatches outside it, so a subscriber may register or unregister during delivery without
 * upsetting the loop. Handler methods are found by reflection over public methods on every post.
 */
package com.draralio.sdk.common.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** A small event bus: registered objects get each posted event in their matching @YLSubscribe methods. */
public class YLEventEngine {

    private static final YLEventEngine DEFAULT = new YLEventEngine();

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static YLEventEngine getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // A second registration of an equal object is ignored, so it never gets one event twice.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (final Object target : targets) {
            for (final Method m : target.getClass().getMethods()) {
                YLSubscribe sub = m.getAnnotation(YLSubscribe.class);
                // A method matches when its single parameter type accepts the event, so a method
                // taking a supertype also gets subclass events.
                if (sub == null || m.getParameterTypes().length != 1
                        || !m.getParameterTypes()[0].isInstance(event)) continue;
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            m.invoke(target, event);
                        } catch (Exception e) {
                            // A throwing subscriber surfaces as a RuntimeException on the thread
                            // that runs it, which ends a synchronous post before the remaining
                            // subscribers.
                            throw new RuntimeException(e);
                        }
                    }
                };
                // MAIN from the main thread runs at once; from any other thread it is queued and
                // runs after post returns.
                if (sub.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                    main.post(call);
                } else {
                    call.run();
                }
            }
        }
    }
}
