// Replacement for FastLib's KeyBoardUtils, written for this project from its callers in this tree.
package com.fastlib.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard opened for an input field.
 */
public class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    public static void closeKeybord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
