/*
 * Binds Match items into club_match_item rows for a single-type RecyclerView adapter.
 * onCreateItemViewHolder inflates a row whose ContentViewHolder looks up its child views once.
 * onBindItemViewHolder gets the Match for a position through the adapter's module and fills in the
 * title, place, entry count and cover image. It then uses the status string to choose the date
 * text and which markers are shown.
 */
package com.sysavel.android.main.club.me.match;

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
import com.sysavel.android.util.DateTimeUtil;

/**
 * @description 比赛内容
 */
public class MatchAdapter extends SingeTypeMoreAdapter<MatchAdapter.ContentViewHolder, Match> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_match_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ContentViewHolder holder, int pos) {
        Match match = getModule().getItemFromAdapterPosition(pos);
        holder.cityTv.setText(match.getHeldplace());
        // The entry count is inserted into the club_match_number_format string resource, so the
        // format specifiers in that resource must match the type that getEntrynum returns.
        holder.numberTv.setText(String.format(holder.itemView.getResources().getString(R.string.club_match_number_format), match.getEntrynum()));
        holder.titleTv.setText(match.getTitle());
        Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(match.getPic1())).into(holder.coverImg);
        // Status -1 shows 比赛取消, 2 shows 报名结束 and 3 shows 活动进行中, and each of these hides both
        // markers. Status 1 shows the begin date with the date hint, and 4 shows the begin date
        // with both the hint and the finish marker. Any other status leaves a recycled row's views
        // as they were last bound.
        switch (match.getStatus()) {
            case "-1":
                holder.finishView.setVisibility(View.GONE);
                holder.dateHintView.setVisibility(View.GONE);
                holder.dateTv.setText("比赛取消");
                break;
            case "1":
                holder.finishView.setVisibility(View.GONE);
                holder.dateHintView.setVisibility(View.VISIBLE);
                holder.dateTv.setText(DateTimeUtil.getYMD(match.getHeldbegindate()));
                break;
            case "2":
                holder.finishView.setVisibility(View.GONE);
                holder.dateHintView.setVisibility(View.GONE);
                holder.dateTv.setText("报名结束");
                break;
            case "3":
                holder.finishView.setVisibility(View.GONE);
                holder.dateHintView.setVisibility(View.GONE);
                holder.dateTv.setText("活动进行中");
                break;
            case "4":
                // Status 4 is the only case that makes finishView visible, and the other listed
                // cases hide it again when a row is recycled.
                holder.dateHintView.setVisibility(View.VISIBLE);
                holder.dateTv.setText(DateTimeUtil.getYMD(match.getHeldbegindate()));
                holder.finishView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Holds the row's child views so that binding does not repeat findViewById.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTv;
        public TextView dateTv;
        public TextView numberTv;
        public TextView cityTv;
        public ImageView coverImg;
        public View finishView;
        public View dateHintView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            dateTv = (TextView) itemView.findViewById(R.id.time_tv);
            numberTv = (TextView) itemView.findViewById(R.id.number_tv);
            cityTv = (TextView) itemView.findViewById(R.id.city_tv);
            coverImg = (ImageView) itemView.findViewById(R.id.cover_img);
            finishView = itemView.findViewById(R.id.finish_view);
            dateHintView = itemView.findViewById(R.id.dateHint_view);
        }
    }
}
