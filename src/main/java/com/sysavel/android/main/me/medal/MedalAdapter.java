/*
 * Turns the modules of a ModuleAdapter into medal-page rows. The two title types inflate a heading
 * layout and show a string, and the two medal types inflate a medal layout and show a prize name
 * with a Glide-loaded image. getItemViewType asks the item manager which module owns a position
 * and returns that module's type. Binding and the activity's span lookup both depend on the type
 * each module was built with. Awarded medals load pic1 and not-awarded ones load pic2, with one
 * shared placeholder.
 */
package com.sysavel.android.main.me.medal;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.MyPrize;
import com.sysavel.android.common.widget.recyclerview.ModuleAdapter;

public class MedalAdapter extends ModuleAdapter {

    /**
     * These are the types handed to the modules and returned by getItemViewType;
     * onCreateViewHolder, onBindViewHolder and the activity's span lookup all switch on them.
     */
    public static final int TYPE_TITLE_AWARDED = 1;
    public static final int TYPE_TITLE_NOT_AWARDED = 2;
    public static final int TYPE_MEDAL_AWARDED = 3;
    public static final int TYPE_MEDAL_NOT_AWARDED = 4;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TITLE_AWARDED:
            case TYPE_TITLE_NOT_AWARDED:
                viewHolder = new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.me_medal_title_item, parent, false));
                break;
            case TYPE_MEDAL_AWARDED:
            case TYPE_MEDAL_NOT_AWARDED:
                viewHolder = new MedalViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.me_medal_item, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE_AWARDED:
            case TYPE_TITLE_NOT_AWARDED:
                // The owning module is found from the adapter position, and the item is read from
                // it with that same position; title modules hold plain strings.
                Module<String> module = getItemManager().findModuleFromPosition(position);
                String title = module.getItemFromAdapterPosition(position);
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.titleTv.setText(title);
                break;
            case TYPE_MEDAL_AWARDED:
                Module<MyPrize> awardedModule = getItemManager().findModuleFromPosition(position);
                MyPrize awardedMyPrize = awardedModule.getItemFromAdapterPosition(position);
                MedalViewHolder awardedMedalViewHolder = (MedalViewHolder) holder;
                awardedMedalViewHolder.nameTv.setText(awardedMyPrize.getName());
                // 已获得
                Glide.with(awardedMedalViewHolder.itemView.getContext())
                        .load(Server.getImageUrl(awardedMyPrize.getPic1()))
                        .placeholder(R.drawable.jiangzhang_1)
                        .into(awardedMedalViewHolder.medalImg);
                break;
            case TYPE_MEDAL_NOT_AWARDED:
                Module<MyPrize> notAwardedModule = getItemManager().findModuleFromPosition(position);
                MyPrize notAwardedMyPrize = notAwardedModule.getItemFromAdapterPosition(position);
                MedalViewHolder notAwardedMedalViewHolder = (MedalViewHolder) holder;
                notAwardedMedalViewHolder.nameTv.setText(notAwardedMyPrize.getName());
                // 未获得
                Glide.with(notAwardedMedalViewHolder.itemView.getContext())
                        .load(Server.getImageUrl(notAwardedMyPrize.getPic2()))
                        .placeholder(R.drawable.jiangzhang_1)
                        .into(notAwardedMedalViewHolder.medalImg);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Module module = getItemManager().findModuleFromPosition(position);
        // Positions that no module claims fall back to the superclass type.
        return null != module ? module.getType() : super.getItemViewType(position);
    }

    /**
     * Holders look up their views once when created, so binding only sets text and images.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }

    public static class MedalViewHolder extends RecyclerView.ViewHolder {
        public ImageView medalImg;
        public TextView nameTv;

        public MedalViewHolder(View itemView) {
            super(itemView);
            medalImg = (ImageView) itemView.findViewById(R.id.medal_img);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
