/*
 * RecyclerView adapter built on ModuleAdapter with two modules: a header module that holds a
 * single UserPublicInfo and a dynamic module for Dynamic items, reached through
 * getDynamicModule(). The header item is one long-lived object whose contents updateUserInfo()
 * overwrites before asking the module to redraw it. onCreateViewHolder() inflates a layout by view
 * type. onBindViewHolder() fills in only header rows, so dynamic rows show their inflated layout
 * unchanged.
 */
package com.sysavel.android.main.me.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.Dynamic;
import com.sysavel.android.bean.UserPublicInfo;
import com.sysavel.android.common.widget.recyclerview.ModuleAdapter;
import com.fastlib.widget.RoundImageView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HomeAdapter extends ModuleAdapter {
    /**
     * Built with TYPE_HEAD, the same constant that onCreateViewHolder() and onBindViewHolder()
     * switch on; the dynamic module likewise uses TYPE_DYNAMIC.
     */
    private ModuleAdapter.Module<UserPublicInfo> mUserModule=new ModuleAdapter.Module<>(TYPE_HEAD);
    private ModuleAdapter.Module<Dynamic> mDynamicModule=new ModuleAdapter.Module<>(TYPE_DYNAMIC);
    /**
     * Until the first updateUserInfo(), the header binds from this freshly constructed, unfilled
     * object.
     */
    private UserPublicInfo mUserPublicInfo=new UserPublicInfo();

    public static final int TYPE_HEAD=1;
    public static final int TYPE_DYNAMIC=2;

    public HomeAdapter() {
        addModule(mUserModule);
        addModule(mDynamicModule);
        // The header module is given exactly one item here, and updateUserInfo() never adds
        // another.
        mUserModule.addItem(mUserPublicInfo);
    }

    public void updateUserInfo(UserPublicInfo userPublicInfo){
        // set() is called on the held instance rather than swapping the reference, so the module
        // keeps the object it was given in the constructor. notifyItemChange() is then passed that
        // same object.
        mUserPublicInfo.set(userPublicInfo);
        mUserModule.notifyItemChange(mUserPublicInfo);
    }

    public Module<Dynamic> getDynamicModule() {
        return mDynamicModule;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch(viewType){
            case TYPE_HEAD:
                holder=new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_home_head,parent,false));
                break;
            case TYPE_DYNAMIC:
                holder=new DynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moments_personal,parent,false));
                break;
            default:
                // Any view type other than the two constants yields a null holder.
                holder=null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only TYPE_HEAD is handled; TYPE_DYNAMIC positions fall through without binding any data.
        switch(getItemViewType(position)){
            case TYPE_HEAD:
                HeadViewHolder headViewHolder= (HeadViewHolder) holder;

                UserPublicInfo userPublicInfo=mUserModule.getItemFromAdapterPosition(position);
                headViewHolder.name.setText(userPublicInfo.getUsername());
                // Label, two tabs, then the count: a fansnum of 12 shows the label followed by two
                // tabs and 12.
                headViewHolder.fansCount.setText("粉丝\t\t"+String.valueOf(userPublicInfo.getFansnum()));
                headViewHolder.favorCount.setText("关注\t\t"+String.valueOf(userPublicInfo.getFocusnum()));
                // Province, city and district are joined with two tabs between each.
                headViewHolder.currentPosition.setText(userPublicInfo.getProvince()+"\t\t"+
                        userPublicInfo.getCity()+"\t\t"+userPublicInfo.getDistrict());
                headViewHolder.club.setText(userPublicInfo.getCompanyname());
                headViewHolder.part.setText(userPublicInfo.getDeptname());
                // String.valueOf turns the totals into text, so setText never treats a number as a
                // string resource id.
                headViewHolder.totalDay.setText(String.valueOf(userPublicInfo.getTotaldays()));
                headViewHolder.totalDistance.setText(String.valueOf(userPublicInfo.getTotalkilometers()));

                // The avatar URL is built by Server.getImageUrl from headpic, and Glide crops the
                // image to a circle before showing it.
                Glide.with(headViewHolder.itemView.getContext())
                        .load(Server.getImageUrl(userPublicInfo.getHeadpic()))
                        .bitmapTransform(new CropCircleTransformation(headViewHolder.itemView.getContext()))
                        .into(headViewHolder.avatar);
                break;
        }
    }

    /**
     * ButterKnife.bind() in the constructor fills these fields through the matching ViewBinding;
     * onBindViewHolder() leaves signature, center and dynamicTv untouched.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        public RoundImageView avatar;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.center)
        public View center;
        @BindView(R.id.favorCount)
        public TextView favorCount;
        @BindView(R.id.fansCount)
        public TextView fansCount;
        @BindView(R.id.signature)
        public TextView signature;
        @BindView(R.id.currentPosition)
        public TextView currentPosition;
        @BindView(R.id.club)
        public TextView club;
        @BindView(R.id.part)
        public TextView part;
        @BindView(R.id.totalDistance)
        public TextView totalDistance;
        @BindView(R.id.totalDay)
        public TextView totalDay;
        @BindView(R.id.dynamic_tv)
        public TextView dynamicTv;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public static class DynamicViewHolder extends RecyclerView.ViewHolder{
        public DynamicViewHolder(View itemView) {
            super(itemView);
        }
    }

}
