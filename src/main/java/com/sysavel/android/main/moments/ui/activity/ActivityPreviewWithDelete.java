/*
 * Adds a delete icon to the inherited image preview. A tap removes the current image from mImages
 * and broadcasts an EventRemoveImage carrying the same index, so a subscriber can drop the
 * matching item from its own list. The preview then closes if no image is left, or otherwise
 * refreshes.
 */
package com.sysavel.android.main.moments.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysavel.android.main.moments.bean.EventRemoveImage;
import com.fastlib.app.EventObserver;
import com.fastlib.utils.DensityUtils;

/**
 * 带有删除动作的预览
 */

public class ActivityPreviewWithDelete extends ActivityPreviewImage
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ImageView iv=new ImageView(this);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.RIGHT;
        iv.setImageResource(android.R.drawable.ic_menu_delete);
        lp.setMargins(0, DensityUtils.dp2px(this,15),DensityUtils.dp2px(this,15),0);
        addContentView(iv,lp);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIndex is used both for the removal and for the event, so the event names the
                // image's position before it was removed.
                mImages.remove(mIndex);
                EventObserver.getInstance().sendLocalEvent(new EventRemoveImage(mIndex));
                if(mImages.isEmpty())
                    finish();
                else mAdapter.notifyDataSetChanged();
            }
        });
    }
}
