/*
 * Bottom sheet that offers three ways to add media: the photo album, the camera, or video
 * recording. On creation, the backdrop fades in and the bar slides up. Every button, and a tap on
 * the backdrop, ends by removing this fragment. The camera option first makes sure an "image"
 * folder exists in the external cache. The video option opens ActivityPublishWithVideo.
 */
package com.sysavel.android.main.moments.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.sysavel.android.R;
import com.sysavel.android.main.moments.ui.activity.ActivityPublishWithVideo;
import com.fastlib.utils.ImageUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;

/**
 * 拍照选择弹框.从相册拍照
 */
public class FragmentSelectPhoto extends Fragment implements View.OnClickListener,View.OnTouchListener{

    private void init(View v){
        View bg=v.findViewById(R.id.bg);
        View bar=v.findViewById(R.id.bottomBar);
        View cancel=v.findViewById(R.id.cancel);
        View pickAlbum=v.findViewById(R.id.pickByAlbum);
        View pickCamera=v.findViewById(R.id.pickByCamera);
        View pickVideo=v.findViewById(R.id.pickVideo);
        // Fades the backdrop from clear to half opacity over 500 ms while the bottom bar plays its
        // slide-up animation.
        ObjectAnimator oa= ObjectAnimator.ofFloat(bg,"alpha",0f,0.5f).setDuration(500);

        oa.start();
        bar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_to_top));

        bg.setOnClickListener(this);
        cancel.setOnClickListener(this);
        pickAlbum.setOnClickListener(this);
        pickCamera.setOnClickListener(this);
        pickVideo.setOnClickListener(this);
    }

    /**
     * Closes the sheet by removing this fragment through the fragment manager, without adding a
     * back stack entry.
     */
    private void finish(){
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v=inflater.inflate(R.layout.fragment_photo_selected,null);
        init(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
            // A tap on the dimmed backdrop closes the sheet just like the cancel button.
            case R.id.bg:
                finish();
                break;
            case R.id.pickByAlbum:
                ImageUtil.openAlbum(getActivity());
                finish();
                break;
            case R.id.pickByCamera:
                // The "image" folder under the external cache is created if it is missing or is
                // not a directory. A Uri for a temp file from that folder is then passed to
                // ImageUtil.openCamera along with the host activity.
                File folder=new File(getContext().getExternalCacheDir().getAbsolutePath()+ File.separator+"image");
                if(!folder.exists()||!folder.isDirectory()){
                    folder.mkdirs();
                }
                ImageUtil.openCamera(getActivity(),null, Uri.fromFile(ImageUtil.getTempFile(folder)));
                finish();
                break;
            case R.id.pickVideo:
                // Video recording runs in its own activity, and the sheet is removed right after
                // it is launched.
                Intent intent=new Intent(getContext(),ActivityPublishWithVideo.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
