/*
 * Shows a paged list of users who liked one post, with name and avatar per row. The constructor
 * adds the post id to the request and loads straight away. Later pages raise the "page" parameter
 * by one and refresh resets it to 1.
 */
package com.sysavel.android.main.moments.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.moments.bean.Thumb;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class ThumbAdapter extends BindingAdapter<Thumb.Data> {
    public ThumbAdapter(Context context, String id) {
        super(context, R.layout.item_my_thumb, false, false);
        // The post id is put on the request before refresh, so the first load already targets this
        // post.
        getRequest().put("tiebaid", id);
        refresh();
    }

    @Override
    public Request getRequest() {
        // Reuses the stored request when there is one; otherwise builds one for page 1 with 10
        // items.
        Request r;
        if (mRequest != null)
            r = mRequest;
        else {
            r = new Request("http://app.example/Tieba/GetTiebaLikeListByID");
            r.put("page", 1);
            r.put("pagesize", 10);
        }
        return r;
    }

    @Override
    public void binding(int position, Thumb.Data data, OldViewHolder holder) {
        holder.setText(R.id.name, data.username);
        // The time label shows the same fixed text on every row, not a value from the data.
        holder.setText(R.id.time, "1小时前");
        Glide.with(mContext)
                .load("http://app.example" + data.headpic)
                .placeholder(R.drawable.head)
                .dontAnimate()
                .dontTransform()
                .into((ImageView) holder.getView(R.id.avatar));
    }

    @Override
    public List<Thumb.Data> translate(String result) {
        Gson gson = new Gson();
        try {
            Thumb thumb = gson.fromJson(result, Thumb.class);
            if (thumb.status == 200)
                if (thumb.result != null)
                    return thumb.result.list;
                else N.showShort(mContext, thumb.errstring);
            else N.showShort(mContext, thumb.errstring);
        } catch (JsonParseException e) {
            System.out.println("解析点赞列表时异常" + e.getMessage());
        }
        return null;
    }

    @Override
    public void getMoreDataRequest(Request request) {
        // Raises the page number by one for each load-more.
        request.increment("page", 1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page", 1);
    }
}
