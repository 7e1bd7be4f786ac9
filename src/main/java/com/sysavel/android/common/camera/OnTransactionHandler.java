/*
 * Receives each message FragmentTransactionCompat delivers, either at once or after buffering.
 */
package com.sysavel.android.common.camera;

public interface OnTransactionHandler {
    void handleFragmentDelayMessage(FragmentTransactionCompat.DelayMessage msg);
}
