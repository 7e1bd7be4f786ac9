/*
 * Callback that takes a single long value as its result.
 */
package com.sysavel.android.service;

public interface ValueRunnable {
    public void run(long result);
}
