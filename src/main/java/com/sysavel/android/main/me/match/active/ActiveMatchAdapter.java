/*
 * Shows each match in a RecyclerView list as a card with a title, start date, place, countdown
 * text and a cover image loaded through Glide. Binding reads the Match from the base adapter's
 * module by adapter position, then tries to parse the start date as yyyy-MM-dd. If the parse
 * fails, the start button is hidden. Otherwise the button opens a confirmation dialog that
 * launches the match through SportService. The view holder finds its child views once, so binding
 * only has to set values.
 */
package com.sysavel.android.main.me.match.active;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.Match;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;
import com.sysavel.android.service.SportService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ActiveMatchAdapter extends SingeTypeMoreAdapter<ActiveMatchAdapter.MatchViewHolder, Match> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new MatchViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.me_match_active_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(MatchViewHolder holder, int position) {
        // Items come from the base adapter's module by adapter position, the same lookup the
        // fragment uses when an item is tapped.
        final Match match = getModule().getItemFromAdapterPosition(position);
        holder.titleTv.setText(match.getTitle());
        holder.dateTv.setText(match.getHeldbegindate());
        holder.addressTv.setText(match.getHeldplace());
        holder.countdownTv.setText(match.getTimecount());
        // The cover URL is built by Server from the match's pic1 value and centre-cropped to fill
        // the image view.
        Glide.with(holder.itemView.getContext())
                .load(Server.getImageUrl(match.getPic1()))
                .centerCrop()
                .into(holder.coverImg);
        // A new formatter is made on each bind, and only whether parsing succeeds decides the
        // button's state. A value such as four digits, dash, two digits, dash, two digits shows
        // the button, while an empty string or one using slashes goes to the catch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(match.getHeldbegindate());
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            final Calendar nowCalendar = new GregorianCalendar();
            nowCalendar.setTime(new Date());
            // Both branches set the visibility and the listener because holders are recycled.
            // Otherwise a holder last bound to an unparseable date would keep a hidden button, or
            // one bound to a valid date would keep the old match's listener.
            holder.startMatchBtn.setVisibility(View.VISIBLE);
            holder.startMatchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The launch needs an explicit confirmation. Cancel, a back press or an
                    // outside touch only dismisses the dialog, since it is cancelable.
                    new AlertDialog.Builder(v.getContext(), R.style.MessageDialog)
                            .setTitle("启动比赛")
                            .setMessage("确认要立即启动比赛吗")
                            .setPositiveButton("立即开始", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The click uses the final match captured when this holder was
                                    // bound, so the launch targets the item shown at that bind,
                                    // with its sport type, id and competition item id.
                                    SportService.launchMatch(v.getContext(),
                                            match.getSporttype(), match.getId(), match.getCompetitionitemid());
                                }
                            }).setNegativeButton("取消", null)
                            .setCancelable(true)
                            .show();
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
            holder.startMatchBtn.setVisibility(View.GONE);
            holder.startMatchBtn.setOnClickListener(null);
        }
    }

    public static class MatchViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImg;
        public TextView titleTv;
        public TextView dateTv;
        public TextView addressTv;
        public TextView countdownTv;
        public Button startMatchBtn;

        public MatchViewHolder(View itemView) {
            super(itemView);
            coverImg = (ImageView) itemView.findViewById(R.id.cover_img);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            // The start date text goes into the view whose id is year_tv.
            dateTv = (TextView) itemView.findViewById(R.id.year_tv);
            addressTv = (TextView) itemView.findViewById(R.id.address_tv);
            countdownTv = (TextView) itemView.findViewById(R.id.countdown_tv);
            startMatchBtn = (Button) itemView.findViewById(R.id.start_match_btn);
        }
    }

}
