/*
 * Backs an AdapterView of picked image paths followed by an "add" tile. Positions below the image
 * count show thumbnails. While fewer than mMax images are held, one extra last position shows the
 * plus drawable. addImage and removeImageAt change the list and call notifyDataSetChanged.
 * getImages returns the live list itself, not a copy.
 */
package com.sysavel.android.main.moments.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysavel.android.R;
import com.fastlib.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态添加图片adapter
 */
public class AddImageAdapter extends BaseAdapter {
    /**
     * Defaults to no limit; setMax does not notify, so a new limit shows on the next data change.
     */
    private int mMax=Integer.MAX_VALUE;
    private List<String> mImages=new ArrayList<>();
    private Context mContext;

    public AddImageAdapter(Context context){
        mContext=context;
    }

    @Override
    public int getCount() {
        // Example: with mMax 3, two images give a count of 3 (two images plus the add tile), and
        // three images also give 3, with no tile.
        return mImages.size()>=mMax?mImages.size():mImages.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return getItemViewType(position)==1?mImages.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return getItemViewType(position)==1?position:-1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1 marks the add tile, which is only the last position and only while below mMax;
        // every other position is type 1.
        return mImages.size()<mMax&&getCount()-1==position?-1:1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        }

        ImageView image=(ImageView) convertView.findViewById(R.id.image);
        // Clears any bitmap left from a recycled convertView before this position is drawn.
        image.setImageBitmap(null);
        if(getItemViewType(position)==-1){
            image.setBackgroundResource(R.drawable.plus_3);
        }else{
            // For image positions, getItem returns the stored path, and a 150-size thumbnail is
            // built from it.
            Bitmap bitmap=ImageUtil.getThumbBitmap((String)getItem(position),150);
            image.setImageBitmap(bitmap);
        }
        return convertView;
    }

    public void removeImageAt(int pos){
        mImages.remove(pos);
        notifyDataSetChanged();
    }

    public void addImage(String path){
        if(path!=null) {
            mImages.add(path);
            notifyDataSetChanged();
        }
    }

    public List<String> getImages(){
        return mImages;
    }

    public void setMax(int max){
        mMax=max;
    }
}
