/*
 * Draws one row per result in a match's result list. For the item at an adapter position it fills
 * rank, user name and a formatted spend time, colours those three texts by whether isMime() is
 * true, and loads the head picture through Glide. Each view holder looks up its child views once,
 * and every bind writes every field, because rows are reused as the list scrolls.
 */
package com.sysavel.android.main.me.match.detail.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.MyMatchResult;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;
import com.sysavel.android.util.DateTimeUtil;

public class MatchListAdapter extends SingeTypeMoreAdapter<MatchListAdapter.ItemViewHolder, MyMatchResult> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent still supplies layout params for the row's root.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.me_match_list_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int position) {
        MyMatchResult myMatchResult = getModule().getItemFromAdapterPosition(position);
        // Both branches set all three colours because holders are reused: without the else, a row
        // rebound for a result where isMime() is false would keep the green from an earlier bind.
        if (myMatchResult.isMime()) {
            holder.rankTv.setTextColor(holder.itemView.getResources().getColor(R.color.green));
            holder.nameTv.setTextColor(holder.itemView.getResources().getColor(R.color.green));
            holder.timeTv.setTextColor(holder.itemView.getResources().getColor(R.color.green));
        } else {
            holder.rankTv.setTextColor(holder.itemView.getResources().getColor(android.R.color.white));
            holder.nameTv.setTextColor(holder.itemView.getResources().getColor(R.color.gray_text));
            holder.timeTv.setTextColor(holder.itemView.getResources().getColor(R.color.gray_text));
        }
        // String.valueOf turns the rank into text, since TextView.setText(int) would read a bare
        // int as a string resource id.
        holder.rankTv.setText(String.valueOf(myMatchResult.getRank()));
        holder.nameTv.setText(myMatchResult.getUsername());
        holder.timeTv.setText(DateTimeUtil.getHMS(myMatchResult.getSpendtime()));

        // list_head shows in headImg until the picture from Server.getImageUrl loads, and Glide
        // replaces any earlier request into the same view, so a recycled row does not end up with
        // a previous user's picture.
        Glide.with(holder.itemView.getContext())
                .load(Server.getImageUrl(myMatchResult.getHeadpic()))
                .placeholder(R.drawable.list_head)
                .into(holder.headImg);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView rankTv;
        public TextView nameTv;
        public TextView timeTv;
        public ImageView headImg;

        /**
         * Child views are resolved once per holder here, so binds need no further findViewById
         * calls.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

            rankTv = (TextView) itemView.findViewById(R.id.rank_tv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
        }
    }
}
