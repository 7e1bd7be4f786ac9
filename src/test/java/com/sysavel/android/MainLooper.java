package com.sysavel.android;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper while background work (network, timers) finishes. */
public final class MainLooper {
    private MainLooper() {
    }

    public static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Lets a page list's first refresh start (500 ms after setup) and waits until the running
     * refresh has answered, so that an older answer can't land after a newer one.
     */
    public static void awaitRefreshed(final SwipeRefreshLayout refresh) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
    }
}
