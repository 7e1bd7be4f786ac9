/*
 * Type-filtered event bus over one RxJava subject: post pushes any object into the subject, and
 * every subscribe overload views that same stream through ofType, so a subscriber gets only events
 * that are instances of the requested class or its subclasses. The subject is a PublishSubject, so
 * a subscriber sees only events posted after it subscribed, and nothing is replayed. getInstance
 * hands out one lazily created shared bus, while createInstance gives an independent bus whose
 * events never reach the shared one.
 */
package com.sysavel.android.common.bus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 使用RxJava实现的事件总线
 */
public class RxBus {

    private static volatile RxBus mInstance;

    private static class RxBusLoader {
        public static volatile RxBus RxBus = new RxBus();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one shared instance.
     */
    public static synchronized RxBus getInstance() {
        if (mInstance == null) {
            mInstance = new RxBus();
        }
        return mInstance;
    }

    public static RxBus createInstance() {
        return new RxBus();
    }

    /**
     * SerializedSubject lets post be called from several threads while subscribers still receive
     * events one at a time.
     */
    private final Subject<Object, Object> _subject = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {

    }

    public <T> Subscription subscribe(Class<T> tClass, Action1<T> action) {
        return observable(tClass).subscribe(action);
    }

    public <T> Observable<T> subscribe(Class<T> tClass) {
        return observable(tClass);
    }

    public <T> Subscription subscribe(Class<T> tClass, Scheduler scheduler, Action1<T> action) {
        return observable(tClass).observeOn(scheduler).subscribe(action);
    }

    public <T> Observable<T> subscribe(Class<T> tClass, Scheduler scheduler) {
        return observable(tClass).observeOn(scheduler);
    }

    /**
     * sample delivers only the latest event of each sampleTime-millisecond window: with sampleTime
     * 500 and three posts inside one window, only the third arrives on the scheduler once the
     * window closes.
     */
    public <T> Subscription subscribe(Class<T> tClass, Scheduler scheduler, long sampleTime, Action1<T> action) {
        return observable(tClass).sample(sampleTime, TimeUnit.MILLISECONDS).observeOn(scheduler).subscribe(action);
    }

    public <T> Observable<T> subscribe(Class<T> tClass, Scheduler scheduler, long sampleTime) {
        return observable(tClass).sample(sampleTime, TimeUnit.MILLISECONDS).observeOn(scheduler);
    }

    public <T> Subscription subscribe(Class<T> tClass, Subscriber<T> subscriber) {
        return observable(tClass).subscribe(subscriber);
    }

    public <T> Subscription subscribe(Class<T> tClass, Scheduler scheduler, Subscriber<T> subscriber) {
        return observable(tClass).observeOn(scheduler).subscribe(subscriber);
    }

    public void post(Object object) {
        _subject.onNext(object);
    }

    /**
     * Accepts null and already cancelled subscriptions, so teardown code can call it whether or
     * not subscribing happened.
     */
    public void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    private <T> Observable<T> observable(Class<T> tClass) {
        return _subject.ofType(tClass);
    }
}
