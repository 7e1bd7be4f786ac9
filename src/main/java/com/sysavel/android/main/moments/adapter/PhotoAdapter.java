/*
 * Feeds a grid with one ImageView per photo address, loading each through Glide into a recycled or
 * new view. setSize may change the cell size at any time and refreshes the grid.
 */
package com.sysavel.android.main.moments.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片九宫格adapter,每格按setSize给出的宽高显示一张网络图片
 */
public class PhotoAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mPhotos;
    private Point mSize;

    public PhotoAdapter(Context context, List<String> photos){
        mContext=context;
        // A null list becomes empty, giving zero cells; otherwise the caller's list is kept by
        // reference, not copied.
        mPhotos=photos==null?new ArrayList<String>():photos;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views come from this method, so the cast to ImageView holds.
        ImageView image=(ImageView)convertView;
        if(image==null){
            image=new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Until setSize is called, no layout params are set here, so the cell size is left to the
        // parent.
        if(mSize!=null)
            image.setLayoutParams(new AbsListView.LayoutParams(mSize.x,mSize.y));
        Glide.with(mContext)
                .load(mPhotos.get(position))
                .placeholder(R.color.bg_placeholder)
                .into(image);
        return image;
    }

    /**
     * 设置每格的宽(x)和高(y)
     */
    public void setSize(Point size){
        mSize=size;
        notifyDataSetChanged();
    }

    public List<String> getPhotos(){
        return mPhotos;
    }
}
