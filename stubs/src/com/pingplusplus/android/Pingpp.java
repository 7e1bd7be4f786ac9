// Stand-in for the Ping++ payment SDK, written for this project: no payment is ever made.
// createPayment answers at once, unpaid: the calling activity's onActivityResult gets
// REQUEST_CODE_PAYMENT and RESULT_OK with the extras pay_result "cancel", error_msg "" and
// extra_msg "" (posted to the main thread, as a returning payment screen would be).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1;

    private Pingpp() {
    }

    public static void createPayment(final Activity activity, String charge) {
        final Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", "");
        result.putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, result);
            }
        });
    }

    /** Activity.onActivityResult is protected, so it is reached through reflection. */
    private static void deliver(Activity activity, Intent result) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, result);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
