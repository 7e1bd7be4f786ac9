/*
 * Shows the users signed up for a match as rows with a round avatar and a name, inside a list
 * adapter that also has a "more" row. Item rows are inflated and bound here. The more row is built
 * by the parent class and only recoloured here.
 */
package com.sysavel.android.main.sport.match.detail;

import android.graphics.Color;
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
import com.sysavel.android.bean.RegisteredUser;
import com.sysavel.android.common.widget.recyclerview.MoreAdapter;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SignUpAdapter extends SingeTypeMoreAdapter<SignUpAdapter.SignUpViewHolder, RegisteredUser> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new SignUpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_sign_up_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(SignUpViewHolder holder, int position) {
        // The user comes from the module, which maps the adapter position to an item.
        RegisteredUser registeredUser = getModule().getItemFromAdapterPosition(position);
        holder.nameTv.setText(registeredUser.getUsername());

        // The avatar URL is built from the head pic field. The default head drawable shows while
        // loading and on failure, and the image is centre cropped, then cut to a circle.
        Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(registeredUser.getHeadpic())).centerCrop().crossFade()
                .placeholder(R.drawable.head).error(R.drawable.head)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext())).into(holder.headImg);
    }

    @Override
    protected MoreAdapter.MoreViewHolder onCreateMoreViewHolder(ViewGroup parent) {
        MoreAdapter.MoreViewHolder moreViewHolder = super.onCreateMoreViewHolder(parent);
        // Only colours change; the layout and text of the more row stay as the parent made them.
        moreViewHolder.itemView.setBackgroundColor(Color.WHITE);
        moreViewHolder.moreMessageTv.setTextColor(Color.BLACK);

        return moreViewHolder;
    }

    public static class SignUpViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_img)
        public ImageView headImg;
        @BindView(R.id.name_tv)
        public TextView nameTv;

        public SignUpViewHolder(View itemView) {
            super(itemView);
            // Fills headImg and nameTv from the inflated row before any bind call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
