// Replacement for FastLib's FastDialog2, written for this project from its callers in this tree.
package com.fastlib.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A support DialogFragment showing either a list (the listener gets the tapped index) or a message
 * with an OK button (the listener gets BUTTON_POSITIVE) and, when asked, a Cancel button that only
 * closes it.
 */
public class FastDialog2 extends DialogFragment {
    private static final String ARG_ITEMS = "items";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_HAS_CANCEL = "hasCancel";

    private DialogInterface.OnClickListener mListener;

    public static FastDialog2 showListDialog(String[] items) {
        FastDialog2 dialog = new FastDialog2();
        Bundle args = new Bundle();
        args.putStringArray(ARG_ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    public static FastDialog2 showMessageDialog(String message, boolean hasCancel) {
        FastDialog2 dialog = new FastDialog2();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_HAS_CANCEL, hasCancel);
        dialog.setArguments(args);
        return dialog;
    }

    public void show(FragmentManager manager, DialogInterface.OnClickListener listener) {
        mListener = listener;
        show(manager, "FastDialog2");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null)
                    mListener.onClick(dialog, which);
            }
        };
        String[] items = args.getStringArray(ARG_ITEMS);
        if (items != null)
            builder.setItems(items, click);
        else {
            builder.setMessage(args.getString(ARG_MESSAGE));
            builder.setPositiveButton(android.R.string.ok, click);
            if (args.getBoolean(ARG_HAS_CANCEL))
                builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }
}
