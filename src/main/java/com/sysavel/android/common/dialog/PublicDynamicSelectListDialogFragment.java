/*
 * Shows a full-width panel at the bottom of the screen with three ways to start a post: camera,
 * album or video. The camera and album buttons open a picker through ImageUtil with this fragment
 * as the result target. The result comes back to onActivityResult, which turns a successful pick
 * into a file path and opens ActivityPublishMoments with it under the "image" extra. The video
 * button opens ActivityPublishWithVideo at once. The cancel button, every non-OK result and every
 * OK result all end by dismissing the dialog.
 */
package com.sysavel.android.common.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.main.moments.ui.activity.ActivityPublishMoments;
import com.sysavel.android.main.moments.ui.activity.ActivityPublishWithVideo;
import com.fastlib.utils.ImageUtil;

public class PublicDynamicSelectListDialogFragment extends DialogFragment{

    public static PublicDynamicSelectListDialogFragment newInstance(){
        return new PublicDynamicSelectListDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        // The width is the display's full pixel width from DisplayMetrics, for example 1080 on a
        // screen 1080 pixels wide. The height keeps the window's current value, and BOTTOM gravity
        // places the panel along the lower edge.
        dialogWindow.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_select_dynamic_publish,container,false);
        // Binding after inflation connects the @OnClick methods below to the cancel, pickByCamera,
        // pickByAlbum and pickVideo views of this layout.
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View v){
        dismiss();
    }

    @OnClick({R.id.pickByCamera,R.id.pickByAlbum, R.id.pickVideo})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.pickByCamera:
                // The dialog stays open for camera and album so this fragment, passed as the
                // result target, is still attached when the picker's result reaches
                // onActivityResult.
                ImageUtil.openCamera(this);
                break;
            case R.id.pickByAlbum:
                ImageUtil.openAlbum(this);
                break;
            case R.id.pickVideo:
                Intent intent=new Intent(getContext(), ActivityPublishWithVideo.class);
                startActivity(intent);
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int request,int result,Intent data) {
        if(result==Activity.RESULT_OK){
            // request codes of the camera and album pickers opened by ImageUtil
            if(request==10000||request==10001){
                // The Uri becomes a file path before it is put in the Intent, so
                // ActivityPublishMoments receives a String under "image".
                Uri uri=ImageUtil.getImageFromActive(getContext(),request,result,data);
                Intent intent=new Intent(getContext(),ActivityPublishMoments.class);
                intent.putExtra("image",ImageUtil.getImagePath(getContext(),uri));
                startActivity(intent);
            }
            // Dismisses after any OK result, whether or not the request code matched one of the
            // pickers.
            dismiss();
        }else
            dismiss();
    }
}
