/*
 * RecyclerView adapter for the followed-users list, built on SingeTypeMoreAdapter, which supplies
 * the items through getModule(). Rows inflate me_focus_item. On bind, the MyFocus at the adapter
 * position provides a circle-cropped head image plus the name, total-days and distance labels. The
 * nested holder binds its views with Butter Knife when it is created.
 */
package com.sysavel.android.main.me.focus;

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
import com.sysavel.android.bean.MyFocus;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FocusAdapter extends SingeTypeMoreAdapter<FocusAdapter.FocusViewHolder,MyFocus>{

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new FocusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_focus_item,parent,false));
    }

    @Override
    public void onBindItemViewHolder(final FocusViewHolder holder, int position) {
        // The item comes from the module by adapter position; FocusActivity reads the same module
        // for clicks and long presses.
        MyFocus data=getModule().getItemFromAdapterPosition(position);
        // Server.getImageUrl turns the stored head path into a loadable address. The head drawable
        // covers loading and failure, and CropCircleTransformation clips the image to a circle.
        Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(data.getHeadpic()))
                .placeholder(R.drawable.head)
                .error(R.drawable.head)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(holder.headView);
        // Labels come from string concatenation: totalkilometers 12 gives "12km", and totaldays 12
        // gives "持续运动12天".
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
            // Binding here fills headView, nameView, daysTv and distanceTv before
            // onBindItemViewHolder reads them.
            ButterKnife.bind(this,itemView);
        }
    }
}
