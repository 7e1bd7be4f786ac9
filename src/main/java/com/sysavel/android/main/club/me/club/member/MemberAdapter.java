/*
 * Shows a ranking of company users as RecyclerView rows. Each row is inflated from club_pk_item
 * into a CompanyUserViewHolder, whose constructor binds its four views. onBindItemViewHolder takes
 * the item for the adapter position from the module inherited from SingeTypeMoreAdapter and writes
 * the rank, user name, kilometre total and a round avatar into the holder.
 */
package com.sysavel.android.main.club.me.club.member;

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
import com.sysavel.android.bean.CompanyUserRank;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MemberAdapter extends SingeTypeMoreAdapter<MemberAdapter.CompanyUserViewHolder, CompanyUserRank> {
  @BindView(R.id.avg_distance_tv)
  TextView avgDistanceTv;
  @BindView(R.id.club_icon_img)
  ImageView clubIconImg;
  @BindView(R.id.club_name)
  TextView clubName;
  @BindView(R.id.rank_tv)
  TextView rankTv;

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
    return new CompanyUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.club_pk_item, parent, false));
  }

  @Override
  public void onBindItemViewHolder(CompanyUserViewHolder holder, int position) {
    CompanyUserRank companyUserRank = getModule().getItemFromAdapterPosition(position);
    int color;
    // The current user's own entry is shown in green and every other entry in white; the color is
    // set on every bind because a recycled holder keeps the previous row's color.
    if (companyUserRank.isMime()) {
      color = holder.itemView.getResources().getColor(R.color.green);
    } else {
      color = holder.itemView.getResources().getColor(android.R.color.white);
    }
    holder.rankTv.setTextColor(color);
    holder.clubName.setTextColor(color);
    holder.avgDistanceTv.setTextColor(color);

    holder.rankTv.setText(String.valueOf(companyUserRank.getRank()));
    holder.clubName.setText(companyUserRank.getUsername());
    // The value is concatenated as is with a "km" suffix, so its number formatting comes from its
    // own string conversion.
    holder.avgDistanceTv.setText(companyUserRank.getSumkilo() + "km");

    // The head drawable appears while the image loads and when loading fails; centerCrop followed
    // by the circle crop turns the picture into a round avatar.
    Glide.with(holder.itemView.getContext())
        .load(Server.getImageUrl(companyUserRank.getHeadpic()))
        .crossFade()
        .placeholder(R.drawable.head)
        .error(R.drawable.head)
        .centerCrop()
        .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
        .into(holder.clubIconImg);
  }

  public static class CompanyUserViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rank_tv)
    public TextView rankTv;
    @BindView(R.id.club_icon_img)
    public ImageView clubIconImg;
    @BindView(R.id.club_name)
    public TextView clubName;
    @BindView(R.id.avg_distance_tv)
    public TextView avgDistanceTv;

    public CompanyUserViewHolder(View itemView) {
      super(itemView);
      // Views are looked up once per holder, so recycled rows reuse the views found here.
      ButterKnife.bind(this, itemView);
    }
  }
}
