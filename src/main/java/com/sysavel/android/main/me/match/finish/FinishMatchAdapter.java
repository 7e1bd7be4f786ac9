/*
 * Draws one row per Match. For the item at an adapter position it sets the title, the start-date
 * text and the place, and loads the first picture as a centre-cropped, cross-faded cover through
 * Glide. Holders resolve their child views once, and each bind overwrites those three texts and
 * the cover.
 */
package com.sysavel.android.main.me.match.finish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.Match;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

public class FinishMatchAdapter extends SingeTypeMoreAdapter<FinishMatchAdapter.MatchViewHolder, Match> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new MatchViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.me_match_finsih_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(MatchViewHolder holder, int position) {
        Match match = getModule().getItemFromAdapterPosition(position);
        holder.titleTv.setText(match.getTitle());
        // The %s format accepts any value, so a null getHeldbegindate() shows as the text "null"
        // instead of failing.
        holder.dateTv.setText(String.format("%s", match.getHeldbegindate()));
        holder.addressTv.setText(match.getHeldplace());

        // centerCrop fills coverImg and trims the overflow, and crossFade fades the picture in. A
        // new load into the same view replaces the earlier request, so a recycled row does not
        // keep an old cover.
        Glide.with(holder.coverImg.getContext())
                .load(Server.getImageUrl(match.getPic1()))
                .centerCrop()
                .crossFade()
                .into(holder.coverImg);
    }

    public static class MatchViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImg;
        public TextView titleTv;
        public TextView dateTv;
        public TextView addressTv;
        public TextView countdownTv;

        /**
         * Child views are resolved once here, when the holder is created.
         */
        public MatchViewHolder(View itemView) {
            super(itemView);
            coverImg = (ImageView) itemView.findViewById(R.id.cover_img);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            dateTv = (TextView) itemView.findViewById(R.id.year_tv);
            addressTv = (TextView) itemView.findViewById(R.id.address_tv);
            countdownTv = (TextView) itemView.findViewById(R.id.countdown_tv);
        }
    }
}
