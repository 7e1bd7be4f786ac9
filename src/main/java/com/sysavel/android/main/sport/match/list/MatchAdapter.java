/*
 * Builds the match list: a banner row and a title row come ahead of the paged Match rows, and each
 * header is held in its own module of the item manager. The constructor adds the banner module
 * with order 0 and the title module with order 1, links both to this adapter, and gives each one
 * item: the shared BannerAdapter and a fixed title string. Banner and title view types go to the
 * shared BannerViewHolder and TitleViewHolder, and other types go to the superclass. Match rows
 * are inflated and filled by the item holder methods.
 */
package com.sysavel.android.main.sport.match.list;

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
import com.sysavel.android.bean.Match;
import com.sysavel.android.bean.Slide;
import com.sysavel.android.common.viewholder.BannerViewHolder;
import com.sysavel.android.common.viewholder.TitleViewHolder;
import com.sysavel.android.common.widget.banner.BannerAdapter;
import com.sysavel.android.common.widget.recyclerview.ModuleAdapter;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

import java.util.List;

public class MatchAdapter extends SingeTypeMoreAdapter<MatchAdapter.MatchViewHolder, Match> {
    /**
     * These are the view type ids of the two header modules. The activity treats type 0 as a Match
     * row, so these must stay different from 0.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_TITLE = 2;
    private ModuleAdapter.Module<BannerAdapter> mBannerModule;
    private ModuleAdapter.Module<String> mTitleModule;
    /**
     * This single BannerAdapter is both the banner module's only item and the pager adapter given
     * to every bound BannerViewHolder.
     */
    private BannerAdapter mActivePagerAdapter;

    public MatchAdapter() {
        mBannerModule = new ModuleAdapter.Module<>(TYPE_BANNER);
        mTitleModule = new ModuleAdapter.Module<>(TYPE_TITLE);
        getItemManager().addModule(mBannerModule, 0);
        getItemManager().addModule(mTitleModule, 1);
        mBannerModule.linkAdapter(this);
        mTitleModule.linkAdapter(this);
        mActivePagerAdapter = new BannerAdapter();
        mBannerModule.addItem(mActivePagerAdapter);
        mTitleModule.addItem("所有赛事");
    }

    /**
     * Calls no notify method on this adapter; new slides reach the screen only through the shared
     * BannerAdapter, which every banner holder already uses.
     */
    public void setSlideList(List<Slide> slideList) {
        mActivePagerAdapter.setSlideList(slideList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_BANNER:
                viewHolder = new BannerViewHolder(parent);
                break;
            case TYPE_TITLE:
                viewHolder = new TitleViewHolder(parent);
                break;
            default:
                // Types other than banner and title are left to SingeTypeMoreAdapter's own
                // handling.
                viewHolder = super.onCreateContentViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Inflates item_match with parent but attachToRoot false, so the RecyclerView attaches the
        // row itself.
        return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // Each banner holder gets the same mActivePagerAdapter, not a per-position item.
                bannerViewHolder.banner.setBannerPagerAdapter(mActivePagerAdapter);
                break;
            case TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // The text is looked up by adapter position in the title module, which holds the
                // one string added in the constructor.
                titleViewHolder.title.setText(mTitleModule.getItemFromAdapterPosition(position));
                break;
            default:
                super.onBindContentViewHolder(holder, position);
        }
    }

    @Override
    public void onBindItemViewHolder(MatchViewHolder holder, int position) {
        // getModule() returns the Match module of SingeTypeMoreAdapter, which maps the adapter
        // position into its own list of matches.
        Match match = getModule().getItemFromAdapterPosition(position);
        holder.title.setText(match.getTitle());
        holder.location.setText(match.getHeldplace());
        holder.sponsor.setText(match.getHeldby());
        // The entry count is formatted with %s, so any value type prints; a null count shows as
        // the text null.
        holder.enterCount.setText(String.format("已报名人数:%s", match.getEntrynum()));
        // Glide loads the server URL built from pic1 into the row image with a cross-fade, tied to
        // the item view's context.
        Glide.with(holder.itemView.getContext())
                .load(Server.getImageUrl(match.getPic1()))
                .crossFade()
                .into(holder.image);
        String status = match.getStatus();
        // The status code decides the countdown text and whether the finished badge shows
        switch (status) {
            // For each handled status, the branch sets the finish view, the hint and the countdown
            // text, so a recycled row keeps nothing from the match it showed before.
            case "1":
                holder.finishView.setVisibility(View.GONE);
                holder.countdownHint.setVisibility(View.VISIBLE);
                holder.countdown.setText(match.getTimecount());
                break;
            // Statuses 2, 3 and -1 hide both the hint and the finish view and put a fixed text in
            // the countdown view.
            case "2":
                holder.finishView.setVisibility(View.GONE);
                holder.countdownHint.setVisibility(View.GONE);
                holder.countdown.setText("报名结束");
                break;
            case "3":
                holder.finishView.setVisibility(View.GONE);
                holder.countdownHint.setVisibility(View.GONE);
                holder.countdown.setText("活动进行中");
                break;
            // Status 4 is the only case that shows finishView. It still shows the hint and the
            // time text, as status 1 does.
            case "4":
                holder.countdownHint.setVisibility(View.VISIBLE);
                holder.countdown.setText(match.getTimecount());
                holder.finishView.setVisibility(View.VISIBLE);
                break;
            case "-1":
                holder.finishView.setVisibility(View.GONE);
                holder.countdownHint.setVisibility(View.GONE);
                holder.countdown.setText("比赛取消");
                break;
        }
    }

    /**
     * This is a non-static inner holder. Its public fields are filled in the constructor and read
     * directly by onBindItemViewHolder.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.location)
        public TextView location;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.countdown)
        public TextView countdown;
        @BindView(R.id.sponsor)
        public TextView sponsor;
        @BindView(R.id.enterCount)
        public TextView enterCount;
        @BindView(R.id.countdown_hint)
        public TextView countdownHint;
        @BindView(R.id.finish_view)
        public View finishView;

        public MatchViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onCreateItemViewHolder
            // returns the holder.
            ButterKnife.bind(this, itemView);
        }

    }
}
