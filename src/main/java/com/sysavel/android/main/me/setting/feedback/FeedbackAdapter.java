/*
 * Binds Feedback items into list rows that show the message, the replies joined into one text and
 * the signed-in user's round avatar. SingeTypeMoreAdapter supplies getModule() for item storage
 * and lookup by adapter position. Only row creation and binding are defined here. The user for the
 * avatar is read from AccountController on the first bind that finds a login and is then kept in a
 * field for later rows.
 */
package com.sysavel.android.main.me.setting.feedback;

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
import com.sysavel.android.bean.Feedback;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FeedbackAdapter extends SingeTypeMoreAdapter<FeedbackAdapter.FeedbackViewHolder, Feedback> {

    /**
     * ButterKnife fills the four public fields in the constructor from the inflated row view.
     */
    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_tv)
        public TextView messageTv;
        @BindView(R.id.reply_tv)
        public TextView replyTv;
        @BindView(R.id.head_view)
        public ImageView headView;
        @BindView(R.id.reply_layout)
        public View replyLayout;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new FeedbackViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.me_setting_feedback_item, parent, false));
    }

    /**
     * Stays null until a bind finds a logged-in account; after that every row reuses it without
     * asking AccountController again.
     */
    User user;

    @Override
    public void onBindItemViewHolder(FeedbackViewHolder holder, int position) {
        Feedback feedback = getModule().getItemFromAdapterPosition(position);
        holder.messageTv.setText(feedback.getContent());

        List<Feedback.Answer> answers = feedback.getAnswer();
        // Rows are recycled, so visibility is set in both branches. Replies are joined with
        // newlines and no trailing one: contents "A" and "B" give "A\nB".
        if (answers == null || answers.size() == 0) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);

            StringBuilder answerBuilder = new StringBuilder();
            for (int i=0; i<answers.size(); i++) {
                answerBuilder.append(answers.get(i).getContent());
                if (i != answers.size() - 1) {
                    answerBuilder.append("\n");
                }
            }
            holder.replyTv.setText(answerBuilder.toString());
        }

        // With no cached user and no login, the avatar view is left as it is. The first load uses
        // the head drawable as placeholder and error image.
        if (user == null) {
            if (AccountController.get(holder.itemView.getContext()).hasLogined()) {
                user = AccountController.get(holder.itemView.getContext()).getUser();
                Glide.with(holder.itemView.getContext())
                        .load(Server.getImageUrl(user.getHeadpic())).centerCrop()
                        .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                        .placeholder(R.drawable.head)
                        .error(R.drawable.head)
                        .into(holder.headView);
            }
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(Server.getImageUrl(user.getHeadpic())).centerCrop()
                    .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                    .into(holder.headView);
        }
    }
}
