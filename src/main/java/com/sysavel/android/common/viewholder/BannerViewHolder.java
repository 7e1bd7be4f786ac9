package com.sysavel.android.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sysavel.android.common.widget.banner.Banner;

/**
 * A full-width Banner row; the adapter gives it its pager adapter when binding.
 */
public class BannerViewHolder extends RecyclerView.ViewHolder {
    public Banner banner;

    public BannerViewHolder(ViewGroup parent) {
        super(new Banner(parent.getContext()));
        banner = (Banner) itemView;
        banner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
