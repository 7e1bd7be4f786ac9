/*
 * Binds PushMessage items from the adapter's single module into message rows that show time, title
 * and body. The row background marks unread messages, and an icon is picked by datatype. Only the
 * item holder's creation and binding are supplied here; the rest comes from SingeTypeMoreAdapter.
 */
package com.sysavel.android.main.me.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.bean.PushMessage;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

public class MessageAdapter extends SingeTypeMoreAdapter<MessageAdapter.ItemViewHolder, PushMessage> {


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_message_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int position) {
        // The item is read from the single module by adapter position.
        PushMessage pushMessage = getModule().getItemFromAdapterPosition(position);
        holder.timeTv.setText(pushMessage.getCreateddate());
        holder.nameTv.setText(pushMessage.getTitle());
        holder.messageTv.setText(pushMessage.getMessage());
        // Status 0 gets the unread color and every other value gets the normal one; the background
        // is set on each bind because holders are reused across items.
        holder.itemView.setBackgroundResource(pushMessage.getStatus() == 0 ? R.color.message_background_unread : R.color.message_background);
        // Datatypes 3 and 4 share one icon. Any other datatype clears the icon here.
        switch (pushMessage.getDatatype()) {
            case 1:
                holder.iconImg.setImageResource(R.drawable.list_icon6);
                break;
            case 2:
                holder.iconImg.setImageResource(R.drawable.list_icon8);
                break;
            case 3:
                holder.iconImg.setImageResource(R.drawable.list_icon7);
                break;
            case 4:
                holder.iconImg.setImageResource(R.drawable.list_icon7);
                break;
            default:
                // Clearing matters because a reused holder would otherwise keep the icon of the
                // message it showed before.
                holder.iconImg.setImageDrawable(null);
                break;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView messageTv;
        public TextView timeTv;
        public ImageView iconImg;
        public TextView nameTv;

        /**
         * Looks up the four row views once per holder.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            messageTv = (TextView) itemView.findViewById(R.id.message_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            iconImg = (ImageView) itemView.findViewById(R.id.icon_view);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
