/*
 * Shows the current user's orders as a paged list, each with a colored status label. getRequest
 * builds the order list request keyed by the account user's getJpushalias() value. translate maps
 * the reply through the nested MyBill and ListWithPage shapes. binding shows the first goods line
 * of each order and marks on-site collection. Unlike the other BindingAdapter subclasses here, the
 * constructor adds nothing to the request and calls no refresh.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.discover.bean.PrepareOrderData;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class AdapterMyBill extends BindingAdapter<PrepareOrderData>{

    public AdapterMyBill(Context context) {
        super(context, R.layout.item_my_bill);
    }

    @Override
    public Request getRequest() {
        Request r=null;
        if(mRequest!=null)r=mRequest;
        else{
            r=new Request("http://api.cityrun.example/Order/GetList");
            // getUser() is dereferenced here, so building the default request needs an account
            // user to be present.
            r.put("key", AccountController.get(mContext).getUser().getJpushalias());
            r.put("page",1);
            r.put("pagesize",10);
        }
        return r;
    }

    @Override
    public void binding(int position, PrepareOrderData data, OldViewHolder holder) {
        TextView status= (TextView) holder.getView(R.id.status);
        holder.setText(R.id.billCode,"订单编号："+data.orderno);
        holder.setText(R.id.price,data.totalprice);
        // Only the first detail entry is shown (its name, quantity and cover); any further entries
        // of the same order are not listed.
        holder.setText(R.id.goodsDetail,data.detail.get(0).name);
        holder.setText(R.id.buyCount,"x "+data.detail.get(0).quantity);
        Glide.with(mContext).load("http://api.cityrun.example"+data.detail.get(0).cover).placeholder(R.mipmap.ic_launcher)
                .dontAnimate().dontTransform().into((ImageView) holder.getView(R.id.cover));
        // Codes -2 and -1 are deleted and cancelled, 0 to 2 are the open stages (awaiting payment,
        // shipment, receipt) shown in green, and 3 is received; any other code shows as unknown in
        // grey.
        switch (data.status){
            case -2:
                status.setText("已删除");
                status.setTextColor(mContext.getResources().getColor(R.color.text_grey_second2));
                break;
            case -1:
                status.setText("已取消");
                status.setTextColor(mContext.getResources().getColor(R.color.text_grey_second2));
                break;
            case 0:
                status.setText("待付款");
                status.setTextColor(mContext.getResources().getColor(R.color.text_green));
                break;
            case 1:
                status.setText("待发货");
                status.setTextColor(mContext.getResources().getColor(R.color.text_green));
                break;
            case 2:
                status.setText("待收货");
                status.setTextColor(mContext.getResources().getColor(R.color.text_green));
                break;
            case 3:
                status.setText("已收货");
                status.setTextColor(mContext.getResources().getColor(R.color.text_grey_second2));
                break;
            default:
                status.setText("未知状态");
                status.setTextColor(mContext.getResources().getColor(R.color.text_grey_second2));
        }
        /*
            判断兑换有没有走线上
         */
        View price=holder.getView(R.id.price);
        // A non-empty orgcode means the exchange is collected on site. This runs after the switch
        // so it overrides the status text, and INVISIBLE hides the price while keeping its space;
        // the else branch makes it visible again for recycled rows.
        if(!TextUtils.isEmpty(data.orgcode)){
            price.setVisibility(View.INVISIBLE);
            status.setText("现场领取");
            status.setTextColor(mContext.getResources().getColor(R.color.text_grey_second2));
        }else price.setVisibility(View.VISIBLE);
    }

    @Override
    public List<PrepareOrderData> translate(String result) {
        Gson gson=new Gson();
        try{
            MyBill bill=gson.fromJson(result,MyBill.class);
            if(bill.status==200&&bill.result!=null){
                // Returns the list as parsed, which is null if the server left it out.
                return bill.result.list;
            }
        }catch (JsonParseException e){
            System.out.println("在解析我的订单时异常:"+e.getMessage());
        }
        // Null on a non-200 status, a missing result or a parse error.
        return null;
    }

    @Override
    public void getMoreDataRequest(Request request) {
        // Next page, e.g. 2 becomes 3.
        request.increment("page",1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page",1);
    }

    /**
     * Gson target for the reply: a status code plus a result holding the order list.
     */
    class MyBill{
        public int status;
        public ListWithPage result;
    }

    class ListWithPage{
        public List<PrepareOrderData> list;
    }

}
