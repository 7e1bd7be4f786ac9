/*
 * Base list adapter for ranking rows. getView inflates the row views once and caches them in a
 * holder. It colours the first row green and the rest white, then hands the row to subclasses
 * through onBindView. onPreCreateView is a hook for newly inflated rows.
 */
package com.sysavel.android.main.club;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavel.android.R;

/**
 * PK中基础的适配器用于展示企业信息
 */
public abstract class BasePKAdapter extends BaseAdapter{

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.club_pk_item,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.rankTv= (TextView)convertView.findViewById(R.id.rank_tv);
            viewHolder.iconImg= (ImageView)convertView.findViewById(R.id.club_icon_img);
            viewHolder.nameTv= (TextView)convertView.findViewById(R.id.club_name);
            viewHolder.distanceTv= (TextView)convertView.findViewById(R.id.avg_distance_tv);
            // The holder is stored under an id key, which leaves the plain view tag free.
            convertView.setTag(R.id.item_view_holder,viewHolder);
            // Called only on inflation, with the position of the first row this view shows, so it
            // suits setup that recycled rows keep.
            onPreCreateView(position,viewHolder,convertView,parent);
        }else{
            viewHolder= (ViewHolder)convertView.getTag(R.id.item_view_holder);
        }
        // Colours are set on every call because a recycled view may still carry the first row's
        // green.
        if(position==0){
            viewHolder.rankTv.setTextColor(parent.getResources().getColor(R.color.green));
            viewHolder.nameTv.setTextColor(parent.getResources().getColor(R.color.green));
            viewHolder.distanceTv.setTextColor(parent.getResources().getColor(R.color.green));
        }else{
            viewHolder.rankTv.setTextColor(Color.WHITE);
            viewHolder.nameTv.setTextColor(Color.WHITE);
            viewHolder.distanceTv.setTextColor(Color.WHITE);
        }
        onBindView(position,viewHolder,convertView,parent);
        return convertView;
    }

    protected void onPreCreateView(int position, ViewHolder holder, View convertView, ViewGroup parent){

    }

    public abstract void onBindView(int pos,ViewHolder holder,View convertView,ViewGroup parent);

    /**
     * 列表项视图的容器
     */
    public class ViewHolder{
        /**
         * Holds the row views found once at inflation, so rebinding avoids repeated findViewById
         * calls.
         */
        public TextView rankTv;
        public ImageView iconImg;
        public TextView nameTv;
        public TextView distanceTv;
    }
}
