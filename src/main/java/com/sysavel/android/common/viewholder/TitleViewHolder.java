/*
 * The constructor inflates common_title_item against parent without attaching it and keeps its
 * TextView with id title, which the adapter sets when binding.
 */
package com.sysavel.android.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavel.android.R;

/**
 * A one-line section title row.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public TitleViewHolder(ViewGroup parent) {
        // Passing false leaves attaching the row to the RecyclerView.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_title_item, parent, false));
        title = (TextView) itemView.findViewById(R.id.title);
    }
}
