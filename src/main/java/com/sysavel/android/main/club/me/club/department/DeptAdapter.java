/*
 * Shows one department ranking per row. Creating a row inflates the item layout into a
 * CompanyDeptViewHolder, and binding a row fetches the CompanyDeptRank for its position from the
 * base adapter's module and writes its rank, name and average distance. The three texts in a row
 * share one colour: green when isMime() is true and white otherwise.
 */
package com.sysavel.android.main.club.me.club.department;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavel.android.R;
import com.sysavel.android.bean.CompanyDeptRank;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

public class DeptAdapter extends SingeTypeMoreAdapter<DeptAdapter.CompanyDeptViewHolder, CompanyDeptRank> {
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
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the context and layout params.
        return new CompanyDeptViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.club_dept_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(CompanyDeptViewHolder holder, int itemPosition) {
        CompanyDeptRank companyDeptRank = getModule().getItemFromAdapterPosition(itemPosition);
        int color;
        if (companyDeptRank.isMime()) {
            color = holder.itemView.getResources().getColor(R.color.green);
        } else {
            color = holder.itemView.getResources().getColor(android.R.color.white);
        }
        holder.rankTv.setTextColor(color);
        holder.clubName.setTextColor(color);
        holder.avgDistanceTv.setTextColor(color);
        holder.rankTv.setText(String.valueOf(companyDeptRank.getRank()));
        holder.clubName.setText(companyDeptRank.getName());
        // %s accepts whatever getAvgkilo() returns, so a value of 3.5 prints as 人均3.5km and a null
        // prints as 人均nullkm.
        holder.avgDistanceTv.setText(String.format("人均%skm", companyDeptRank.getAvgkilo()));
    }

    public static class CompanyDeptViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_tv)
        public TextView rankTv;
        @BindView(R.id.club_icon_img)
        public ImageView clubIconImg;
        @BindView(R.id.club_name)
        public TextView clubName;
        @BindView(R.id.avg_distance_tv)
        public TextView avgDistanceTv;

        public CompanyDeptViewHolder(View itemView) {
            super(itemView);
            // The four public fields are filled here from itemView, so they are already set when
            // onBindItemViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
