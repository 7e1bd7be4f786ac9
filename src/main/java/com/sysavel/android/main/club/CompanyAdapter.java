/*
 * Shows one company ranking row per list item. For each new holder it inflates club_pk_item. On
 * bind it fetches the CompanyRank at that adapter position from the base adapter's module and
 * writes its rank, name and average distance into the holder.
 */
package com.sysavel.android.main.club;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavel.android.R;
import com.sysavel.android.bean.CompanyRank;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

public class CompanyAdapter extends SingeTypeMoreAdapter<CompanyAdapter.CompanyViewHolder, CompanyRank> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new CompanyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.club_pk_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(CompanyViewHolder holder, int position) {
        CompanyRank companyRank = getModule().getItemFromAdapterPosition(position);
        holder.rankTv.setText(String.valueOf(companyRank.getRank()));
        holder.clubName.setText(companyRank.getName());
        // The average is inserted as text, so a value of 12.5 shows as 人均12.5km.
        holder.avgDistanceTv.setText(String.format("人均%skm", companyRank.getAvgkilo()));
        // Both branches set a colour: green for the item whose isMime is true, white otherwise.
        // This matters because holders are reused, so a recycled green row is turned back to
        // white.
        int color;
        if (companyRank.isMime())
            color = holder.itemView.getResources().getColor(R.color.green);
        else
            color = holder.itemView.getResources().getColor(android.R.color.white);
        holder.rankTv.setTextColor(color);
        holder.clubName.setTextColor(color);
        holder.avgDistanceTv.setTextColor(color);
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_tv)
        TextView rankTv;
        @BindView(R.id.club_icon_img)
        ImageView clubIconImg;
        @BindView(R.id.club_name)
        TextView clubName;
        @BindView(R.id.avg_distance_tv)
        TextView avgDistanceTv;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the four fields once per inflated view, not on
            // every bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
