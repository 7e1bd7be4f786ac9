/*
 * Shows exchangeable goods two to a row, each row bound from a Goods.Data array. translate pairs
 * the parsed goods list into two-element arrays, adding a one-element array for an odd last item.
 * binding fills the left cell from the first element and the right cell from the second when
 * present, otherwise hiding it. Tapping a cell's change view opens the detail screen for that
 * item. The constructor puts isall on mRequest before refreshing, and the page hooks advance or
 * reset the page on that request.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.discover.bean.Goods;
import com.sysavel.android.main.discover.ui.activity.ActivityGoodsDetail;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换商品二级页面
 */

public class GoodsAdapter extends BindingAdapter<Goods.Data[]>{

    public GoodsAdapter(Context context, int isAll) {
        super(context, R.layout.item_discover_main_score_change,false,false);
        // isAll is put before refresh() so the first load already carries it.
        mRequest.put("isall",isAll);
        refresh();
    }

    @Override
    public Request getRequest() {
        Request r;
        if(mRequest!=null)r=mRequest;
        else{
            r=new Request("http://api.cityrun.example/Goods/GetList");
            // The default sort is by created date, newest first; key comes from the account user's
            // getJpushalias().
            r.put("order","createddate desc");
            r.put("key", AccountController.get(mContext).getUser().getJpushalias());
            r.put("page",1);
            r.put("pagesize",10);
        }
        return r;
    }

    @Override
    public void binding(int position, final Goods.Data[] data, OldViewHolder holder) {
        View item1= holder.getView(R.id.item1);
        // data[0] is always set, since translate never builds an empty array.
        Goods.Data item=data[0];
        ImageView cover= (ImageView) item1.findViewById(R.id.cover);
        TextView title= (TextView) item1.findViewById(R.id.title);
        TextView fee= (TextView) item1.findViewById(R.id.fee);
        View change=item1.findViewById(R.id.change);
        item1.setVisibility(View.VISIBLE);
        title.setText(item.name);
        fee.setText(Integer.toString(item.points));
        Glide.with(mContext).load("http://api.cityrun.example"+item.cover).crossFade().into(cover);
        // The listener captures this row's array, so the detail screen gets the id of the goods
        // shown in this cell.
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changeIntent=new Intent(mContext,ActivityGoodsDetail.class);
                changeIntent.putExtra("goodsId",data[0].id);
                mContext.startActivity(changeIntent);
            }
        });
        // A one-element array comes from an odd-sized page, and the length check stops data[1]
        // being read past its end; in that case the else branch makes item2 INVISIBLE, which keeps
        // its space.
        if(data.length>=2&&data[1]!=null){
            item=data[1];
            View item2=holder.getView(R.id.item2);
            // item2 may have been hidden when this view last showed an odd final row, so it is
            // made visible again.
            item2.setVisibility(View.VISIBLE);
            cover= (ImageView) item2.findViewById(R.id.cover);
            title=(TextView) item2.findViewById(R.id.title);
            fee=(TextView) item2.findViewById(R.id.fee);
            change=item2.findViewById(R.id.change);
            title.setText(item.name);
            fee.setText(Integer.toString(item.points));
            Glide.with(mContext).load("http://api.cityrun.example"+item.cover).crossFade().into(cover);
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent changeIntent=new Intent(mContext,ActivityGoodsDetail.class);
                    changeIntent.putExtra("goodsId",data[1].id);
                    mContext.startActivity(changeIntent);
                }
            });
        }
        else holder.getView(R.id.item2).setVisibility(View.INVISIBLE);
    }

    @Override
    public List<Goods.Data[]> translate(String result) {
        Gson gson=new Gson();
        try{
            Goods goods=gson.fromJson(result,Goods.class);
            if(goods.status==200&&goods.result!=null){
                List<Goods.Data> list=goods.result.list;
                List<Goods.Data[]> outList=new ArrayList<>();
                // Example: 5 goods give 5/2 = 2 pairs, [0,1] and [2,3], and then the odd-size
                // check adds [4] on its own.
                if(list!=null) {
                    /*将List两个两个封装为数组*/
                    for (int i = 0; i < list.size() / 2; i++) {
                        Goods.Data[] item = new Goods.Data[]{list.get(i * 2), list.get(i * 2 + 1)};
                        outList.add(item);
                    }
                    if (list.size() % 2 == 1) {
                        Goods.Data[] item = new Goods.Data[]{list.get(list.size() - 1)};
                        outList.add(item);
                    }
                    // An empty list gives an empty outList; null only comes back when status isn't
                    // 200, result or list is missing, or parsing fails.
                    return outList;
                }
            }
        }catch (JsonParseException e){
            System.out.println("解析商品二级页面返回时异常:"+e.getMessage());
        }
        return null;
    }

    @Override
    public void getMoreDataRequest(Request request) {
        // Next page, e.g. 3 becomes 4.
        request.increment("page",1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page",1);
    }
}
