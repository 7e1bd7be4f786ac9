/*
 * RecyclerView adapter built on SingeTypeMoreAdapter that shows one row per MyPost, with the items
 * held in its module. Each row shows the post text, author and date, one preview from the first
 * media entry, and the head picture of the user read from AccountController when the adapter was
 * built. Tapping the head picture opens HomeActivity.
 */
package com.sysavel.android.main.me.post.mime;

import android.content.Context;
import android.content.Intent;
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
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.MyPost;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;
import com.sysavel.android.main.me.home.HomeActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PostAdapter extends SingeTypeMoreAdapter<PostAdapter.PostViewHolder, MyPost> {
    private User mUser;
    public PostAdapter(Context context) {
        // The user is read once here, so rows keep showing this user's head picture even if the
        // stored account changes later.
        mUser = AccountController.get(context).getUser();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new PostViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.me_posts_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(PostViewHolder holder, int position) {
        // The position is an adapter position and is mapped to its item through the module, as the
        // activity does.
        MyPost post = getModule().getItemFromAdapterPosition(position);
        holder.messageTv.setText(post.getDescription());
        holder.nameTv.setText(post.getCreatedby());
        holder.dateTv.setText(post.getCreateddate());
        List<MyPost.MediaBean> mediaBeen = post.getMedia();
        // Only the first media entry is shown; with no media, both preview views are hidden.
        if (mediaBeen.size() == 0) {
            holder.imageView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
        } else {
            MyPost.MediaBean mediaBean = mediaBeen.get(0);
            // File type 0 loads the file path as an image and hides videoView. Type 1 loads the
            // thumbnail into imageView and also shows videoView.
            if (mediaBean.getFiletype() == 0) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);
                Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(mediaBean.getFilepath()))
                        .crossFade().centerCrop().into(holder.imageView);
            } else if (mediaBean.getFiletype() == 1){
                holder.imageView.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(mediaBean.getThumbnail()))
                        .crossFade().centerCrop().into(holder.imageView);
            }
        }
        // The avatar is cropped to a circle, and the default head drawable is shown while it loads
        // or if loading fails.
        Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(mUser.getHeadpic()))
                .placeholder(R.drawable.head).error(R.drawable.head).centerCrop().crossFade()
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext())).into(holder.headImg);

        // The listener is set again on every bind and opens HomeActivity with no extras.
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HomeActivity.class);
                v.getContext().startActivity(intent);
            }
        });
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        public ImageView headImg;
        @BindView(R.id.name_tv)
        public TextView nameTv;
        @BindView(R.id.year_tv)
        public TextView dateTv;
        @BindView(R.id.message_tv)
        public TextView messageTv;
        @BindView(R.id.image_view)
        public ImageView imageView;
        @BindView(R.id.video_view)
        public ImageView videoView;

        public PostViewHolder(View itemView) {
            super(itemView);
            // Binds the six annotated views from the inflated row through the generated
            // ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
