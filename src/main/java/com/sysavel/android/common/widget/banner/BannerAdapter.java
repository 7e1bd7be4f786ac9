/*
 * A pager adapter that builds one ImageView per slide on demand. instantiateItem creates the view,
 * starts a Glide load of the URL from Server.getImageUrl, sets the click handler and adds the view
 * to the container; destroyItem removes it again. The view itself is the page key, which
 * isViewFromObject checks by identity.
 */
package com.sysavel.android.common.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.Slide;
import com.sysavel.android.main.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One image page per slide. A slide with a link opens it in BrowserActivity when tapped.
 */
public class BannerAdapter extends PagerAdapter {
    private List<Slide> mSlideList = new ArrayList<>();

    public void setSlideList(List<Slide> slideList) {
        // Stores the given list, not a copy. A null list becomes an empty one, so getCount never
        // fails.
        mSlideList = slideList == null ? new ArrayList<Slide>() : slideList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSlideList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after every setSlideList.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The final slide is captured by the click listener, which reads its link when the image
        // is tapped.
        final Slide slide = mSlideList.get(position);
        ImageView imageView = new ImageView(container.getContext());
        // CENTER_CROP fills the page and trims the part of an image whose ratio differs from the
        // page's.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext())
                .load(Server.getImageUrl(slide.getPic()))
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides with a null or empty link do nothing when tapped.
                if (!TextUtils.isEmpty(slide.getLink())) {
                    BrowserActivity.startBrowser(v.getContext(), slide.getLink());
                }
            }
        });
        // The page must be added here, since the pager expects instantiateItem to attach the view
        // it returns.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because every page object is the ImageView returned by instantiateItem.
        container.removeView((View) object);
    }
}
