// Replacement for FastLib's EventObserver, written for this project from its callers in this tree.
package com.fastlib.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An in-process event bus. An owner subscribes a callback to an event class; {@link
 * #sendLocalEvent(Object)} hands the event to every callback subscribed to exactly that class, on
 * the main thread (at once when sent from it, otherwise posted). {@link #unsubscribe(Object)} drops
 * all of an owner's callbacks.
 */
public class EventObserver {
    private static EventObserver sInstance;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    private EventObserver() {
    }

    /**
     * Creates the shared instance when the application starts. The bus keeps no context; delivery
     * uses the main looper.
     */
    public static synchronized void build(Context context) {
        if (sInstance == null)
            sInstance = new EventObserver();
    }

    /**
     * The shared instance, made here if build was not called yet.
     */
    public static synchronized EventObserver getInstance() {
        if (sInstance == null)
            sInstance = new EventObserver();
        return sInstance;
    }

    public void subscribe(Object owner, Class<?> eventType, OnLocalEvent listener) {
        synchronized (mSubscriptions) {
            mSubscriptions.add(new Subscription(owner, eventType, listener));
        }
    }

    public void unsubscribe(Object owner) {
        synchronized (mSubscriptions) {
            Iterator<Subscription> iterator = mSubscriptions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().owner == owner)
                    iterator.remove();
            }
        }
    }

    public void sendLocalEvent(final Object event) {
        if (event == null)
            return;
        if (Looper.myLooper() == Looper.getMainLooper())
            deliver(event);
        else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions)
                if (s.eventType == event.getClass())
                    targets.add(s);
        }
        for (Subscription s : targets)
            s.listener.onEvent(event);
    }

    public interface OnLocalEvent {
        void onEvent(Object subEvent);
    }

    private static class Subscription {
        final Object owner;
        final Class<?> eventType;
        final OnLocalEvent listener;

        Subscription(Object owner, Class<?> eventType, OnLocalEvent listener) {
            this.owner = owner;
            this.eventType = eventType;
            this.listener = listener;
        }
    }
}
