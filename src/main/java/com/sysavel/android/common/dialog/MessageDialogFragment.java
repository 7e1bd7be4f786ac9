/*
 * Returns an AlertDialog built from a fresh builder on the fragment's context, with no title,
 * message or buttons set, as the dialog this fragment shows.
 */
package com.sysavel.android.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class MessageDialogFragment extends DialogFragment{

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        return builder.create();
    }
}
