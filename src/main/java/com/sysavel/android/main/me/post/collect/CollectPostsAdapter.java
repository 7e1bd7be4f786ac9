/*
 * Binds each favourited post to a list row showing the author's avatar, name, date and
 * description, plus a media preview that depends on the file type. onCreateItemViewHolder inflates
 * a row. onBindItemViewHolder then fills it from the post looked up in the adapter's module by
 * position. The nested holder keeps references to the six views it fills.
 */
package com.sysavel.android.main.me.post.collect;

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
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.FavoritePost;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CollectPostsAdapter extends SingeTypeMoreAdapter<CollectPostsAdapter.CollectPostViewHolder,FavoritePost> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new CollectPostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_posts_item,parent,false));
    }

    @Override
    public void onBindItemViewHolder(CollectPostViewHolder holder, int position) {
        // The position is mapped through the module, the same lookup the activity uses for taps
        // and long presses.
        final FavoritePost favoritePost=getModule().getItemFromAdapterPosition(position);
        holder.yearTv.setText(favoritePost.getCreateddate());
        holder.nameTv.setText(favoritePost.getUsername());
        holder.messageTv.setText(favoritePost.getDescription());
        // A new listener is set on every bind so it captures this row's post even when the holder
        // is recycled. Tapping the avatar opens the author's profile with the uid passed as a
        // string.
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(),ActivityPersonal.class);
                intent.putExtra("id",String.valueOf(favoritePost.getUid()));
                v.getContext().startActivity(intent);
            }
        });

        // The avatar shows the head drawable while loading and on failure, and is cropped to a
        // circle.
        Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(favoritePost.getHeadpic()))
                .placeholder(R.drawable.head).error(R.drawable.head)
                .centerCrop().crossFade()
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext())).into(holder.headImg);
        // Type 0 shows the file itself as the image and hides the video overlay. Type 1 shows the
        // thumbnail and makes the overlay visible. For any other type neither branch runs, so a
        // recycled row keeps its previous preview and overlay visibility.
        if(favoritePost.getFiletype()==0) {
            holder.videoView.setVisibility(View.GONE);
            Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(favoritePost.getFilepath()))
                    .centerCrop().into(holder.imageView);
        } else if(favoritePost.getFiletype()==1) {
            holder.videoView.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(Server.getImageUrl(favoritePost.getThumbnail()))
                    .centerCrop().into(holder.imageView);
        }
    }

    class CollectPostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.year_tv)
        TextView yearTv;

        @BindView(R.id.image_view)
        ImageView imageView;

        @BindView(R.id.video_view)
        ImageView videoView;

        @BindView(R.id.message_tv)
        TextView messageTv;

        /**
         * Binding fills the six annotated view fields from the inflated row before
         * onBindItemViewHolder uses them.
         */
        public CollectPostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
