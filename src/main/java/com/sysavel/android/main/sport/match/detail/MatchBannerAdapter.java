/*
 * Serves a ViewPager one full-size, center-cropped ImageView per photo path, and loads each
 * picture with Glide from the address Server.getImageUrl gives for that path. setMatchPhoto swaps
 * in a new list. Because getItemPosition always reports POSITION_NONE, the pager then drops every
 * page and builds them again.
 */
package com.sysavel.android.main.sport.match.detail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.app.net.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * One image page per match photo path.
 */
public class MatchBannerAdapter extends PagerAdapter {
    private List<String> mPhotoList = new ArrayList<>();

    public void setMatchPhoto(List<String> photoList) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null
        // list is stored by reference and not copied.
        mPhotoList = photoList == null ? new ArrayList<String>() : photoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is the ImageView itself, because instantiateItem returns
        // that view.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after every setMatchPhoto.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image view is created and starts loading before it is attached to the container.
        Glide.with(container.getContext())
                .load(Server.getImageUrl(mPhotoList.get(position)))
                .into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
