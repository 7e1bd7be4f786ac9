package com.sysavel.android;

import android.os.Looper;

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
}
