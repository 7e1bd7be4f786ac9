/*
 * Loads and shows the comments for one item through fastlib's BindingAdapter. The constructor puts
 * the given id under "tiebaid" on the adapter's request and calls refresh. translate parses each
 * JSON response into CommentWithHead, hands the whole result to the Callback and returns its
 * discuss list. binding fills each row with name, date, avatar and text. Paging uses the "page"
 * parameter: refresh resets it to 1 and loading more adds one.
 */
package com.sysavel.android.main.moments.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.moments.bean.CommentWithHead;
import com.sysavel.android.main.moments.bean.Discuss;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 评论适配器
 */
public class CommentAdapter extends BindingAdapter<Discuss> {
    private Callback mCallback;

    public CommentAdapter(Context context, String id,Callback callback) {
        super(context, R.layout.item_sports_moments_comment, false,false);
        mCallback=callback;
        mRequest.put("tiebaid",id);
        refresh();
    }

    /**
     * Reuses the existing request when one is set. Otherwise it builds a first-page request of 10,
     * keyed by the current user's getJpushalias(); getUser() is dereferenced directly, so a
     * signed-in user is required.
     */
    @Override
    public Request getRequest() {
        if(mRequest!=null)return mRequest;
        Request r=new Request("http://api.example/Tieba/GetTiebaByID");
        r.put("key",AccountController.get(mContext).getUser().getJpushalias());
        r.put("page",1);
        r.put("pagesize",10);
        return r;
    }

    @Override
    public void binding(int position, Discuss data, OldViewHolder holder) {
        holder.setText(R.id.name,data.createdby);
        holder.setText(R.id.time,data.createddate);
        // The avatar path is appended to the API host, and the head drawable shows while loading.
        Glide.with(mContext).load("http://api.example"+data.headpic).dontAnimate().dontTransform().placeholder(R.drawable.head).into((ImageView) holder.getView(R.id.avatar));

        String content=data.description;
        int colonIndex=content.indexOf("：");
        //给被回复者的名字着色
        if(content.length()>2&&content.substring(0,2).equals("回复")&&colonIndex>2){
            SpannableStringBuilder ssb=new SpannableStringBuilder(data.description);
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_green)),2,colonIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.content)).setText(ssb);
        }else
            holder.setText(R.id.content,data.description);
    }

    @Override
    public List<Discuss> translate(String result) {
        Gson gson=new Gson();
        try {
            CommentWithHead cwh=gson.fromJson(result, CommentWithHead.class);
            // A non-200 status, a null result or a parse error all return null; the callback is
            // only told about successful responses.
            if(cwh.status== 200&&cwh.result!=null){
                if(mCallback!=null)mCallback.onResponse(cwh.result);
                return cwh.result.discuss;
            }
        }catch (JsonParseException e){
            System.out.println("解析评论时异常:"+e.getMessage());
        }
        return null;
    }

    @Override
    public void getMoreDataRequest(Request request) {
        // Adds one to the page already on the request, so each load-more asks for the next page.
        request.increment("page",1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page",1);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback{
        void onResponse(CommentWithHead.Data data);
    }
}
