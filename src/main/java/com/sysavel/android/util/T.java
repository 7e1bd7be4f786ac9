/*
 * Toast helper: show displays the message as a short toast in the given context.
 */
package com.sysavel.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcut.
 */
public class T {

    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
