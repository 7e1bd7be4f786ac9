/*
 * Shows a small loading dialog and gives static helpers that show or dismiss it through a
 * FragmentManager by tag. The dialog has no title, wraps its content width, is centred and is
 * inflated from dialog_loading. Each show helper first looks up the fragment under the same tag
 * and dismisses it if it is a LoadingDialog, so a new call replaces an earlier dialog under that
 * tag. The dismiss helpers do the same lookup and do nothing when the tag is free or holds another
 * fragment type. The overloads without a tag use TAG, the class's full name.
 */
package com.sysavel.android.common.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sysavel.android.R;

public class LoadingDialog extends DialogFragment{

    public static final String TAG = LoadingDialog.class.getName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading,container,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title area, and theme 0 keeps the default dialog
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted in onStart because the dialog exists by then; its width wraps the
        // layout and its height stays at the window's current value.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, getDialog().getWindow().getAttributes().height);
        // A transparent window background means only the inflated layout is drawn, not the default
        // dialog frame background.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public static void showLoading(FragmentManager fragmentManager,String tag){
        Fragment fragment=fragmentManager.findFragmentByTag(tag);
        if(fragment!=null&&(fragment instanceof LoadingDialog))
            ((LoadingDialog)fragment).dismiss();
        LoadingDialog dialog=new LoadingDialog();
        dialog.show(fragmentManager,tag);
    }

    public static void showLoading(FragmentManager fragmentManager,boolean out){
        Fragment fragment=fragmentManager.findFragmentByTag(TAG);
        if(fragment!=null&&(fragment instanceof LoadingDialog))
            ((LoadingDialog)fragment).dismiss();
        LoadingDialog dialog=new LoadingDialog();
        // out decides whether the user can cancel the dialog, for example with the back key; the
        // other show overloads leave the default, which is cancelable.
        dialog.setCancelable(out);
        dialog.show(fragmentManager,TAG);
    }

    public static void showLoading(FragmentManager fragmentManager){
        showLoading(fragmentManager,TAG);
    }

    public static void dismiss(FragmentManager fragmentManager,String tag){
        Fragment fragment=fragmentManager.findFragmentByTag(tag);
        if(fragment!=null&&(fragment instanceof LoadingDialog)){
            LoadingDialog dialog=(LoadingDialog)fragment;
            dialog.dismiss();
        }
    }
    /**
     * Does the same lookup as dismiss, but the removal is allowed after the host has saved its
     * state, where a plain dismiss would throw.
     */
    public static void dismissAllowingStateLoss(FragmentManager fragmentManager,String tag){
        Fragment fragment=fragmentManager.findFragmentByTag(tag);
        if(fragment!=null&&(fragment instanceof LoadingDialog)){
            LoadingDialog dialog=(LoadingDialog)fragment;
            dialog.dismissAllowingStateLoss();
        }
    }
    public static void dismissAllowingStateLoss(FragmentManager fragmentManager){
        dismissAllowingStateLoss(fragmentManager,TAG);
    }
    public static void dismiss(FragmentManager fragmentManager){
        dismiss(fragmentManager,TAG);
    }
}
