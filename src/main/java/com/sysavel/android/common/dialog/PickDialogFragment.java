/*
 * Bottom wheel picker for a list of strings. newInstance copies the list into the arguments so it
 * survives recreation. onCreate reads the list back, onCreateView binds the wheel to it, and
 * onStart stretches the window to the screen's width at the bottom. The listener is not kept in
 * the arguments, so setListener must be called again after a recreation or OK will report nothing.
 */
package com.sysavel.android.common.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a wheel over the given strings. OK reports the shown item to the listener
 * and closes the sheet; cancel only closes it.
 */
public class PickDialogFragment extends DialogFragment {
    private static final String LIST = "list";

    @BindView(R.id.picker)
    NumberPicker picker;

    private List<String> mList;
    private Listener mListener;

    public interface Listener {
        void onSelected(List<String> list, int index, String item);
    }

    public static PickDialogFragment newInstance(List<String> list) {
        PickDialogFragment pickDialogFragment = new PickDialogFragment();
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because the bundle takes only that type; a null
        // list throws here.
        bundle.putStringArrayList(LIST, new ArrayList<>(list));
        pickDialogFragment.setArguments(bundle);
        return pickDialogFragment;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // After a recreation the list comes from the saved arguments, not from the caller of
        // newInstance.
        mList = getArguments().getStringArrayList(LIST);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        // The width becomes the full screen width in pixels, while the height keeps the value the
        // window already had.
        dialogWindow.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pick, container, false);
        ButterKnife.bind(this, view);
        // With an empty list the wheel keeps its default range and shows none of the list, and
        // onOkClick then reports nothing.
        if (!mList.isEmpty()) {
            picker.setDisplayedValues(mList.toArray(new String[mList.size()]));
            picker.setMinValue(0);
            // Values run from 0 to size - 1, so the wheel value is an index into mList; three
            // items, for example, give 0 to 2.
            picker.setMaxValue(mList.size() - 1);
        }
        picker.setWrapSelectorWheel(false);
        // Blocking focus on descendants keeps the wheel's inner text field from taking focus, so
        // the keyboard does not open and typing cannot change the value.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return view;
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View v) {
        dismiss();
    }

    @OnClick(R.id.ok)
    public void onOkClick(View v) {
        if (mListener != null && !mList.isEmpty()) {
            int index = picker.getValue();
            // The listener receives the list, the index and the item: with a, b, c and index 1, it
            // gets b.
            mListener.onSelected(mList, index, mList.get(index));
        }
        dismiss();
    }
}
