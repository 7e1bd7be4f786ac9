/*
 * RecyclerView adapter for the fan list, built on SingeTypeMoreAdapter, which holds the items
 * behind getModule(). Each row inflates me_focus_item. Binding reads the MyFan at the adapter
 * position, loads its head picture as a circle-cropped image and fills the name, days and distance
 * text. FocusViewHolder binds its four views through Butter Knife as soon as it is constructed.
 */
package com.sysavel.android.main.me.fans;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.MyFan;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @desc 粉丝适配器
 */
public class FanAdapter extends SingeTypeMoreAdapter<FanAdapter.FocusViewHolder,MyFan> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new FocusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_focus_item,parent,false));
    }

    @Override
    public void onBindItemViewHolder(final FocusViewHolder holder, int position) {
        // The row's data comes from the module by adapter position; FansActivity's click handler
        // reads the same module in the same way.
        MyFan data=getModule().getItemFromAdapterPosition(position);
        // The stored head path is turned into a full address by Server.getImageUrl. The head
        // drawable shows while the image loads and again if loading fails, and
        // CropCircleTransformation clips the result to a circle.
        Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(data.getHeadpic()))
                .placeholder(R.drawable.head)
                .error(R.drawable.head)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(holder.headView);
        // String concatenation builds the labels: totalkilometers 12 shows as "12km", and
        // totaldays 12 shows as "持续运动12天".
        holder.distanceTv.setText(data.getTotalkilometers()+"km");
        holder.nameView.setText(data.getUsername());
        holder.daysTv.setText("持续运动"+data.getTotaldays()+"天");
    }

    //----------------------------------------------VH start-------------------------------------------

    public static class FocusViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_view)
        public ImageView headView;
        @BindView(R.id.name_view)
        public TextView nameView;
        @BindView(R.id.days_tv)
        public TextView daysTv;
        @BindView(R.id.distance_tv)
        public TextView distanceTv;

        FocusViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the four @BindView fields before any
            // onBindItemViewHolder call uses them.
            ButterKnife.bind(this,itemView);
        }
    }
}
