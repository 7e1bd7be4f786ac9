/*
 * Shows a bottom-anchored purchase dialog for one product: a quantity stepper, stock and price
 * labels, and one row of selectable options per product model. The commit path runs in two network
 * steps. It first fetches the user's address list. It then creates the order against the default
 * address, or opens an address screen and creates the order in onActivityResult with the address
 * that screen returns. The isRequest flag is shared across these callbacks to block duplicate
 * submissions. A successful order response opens the order confirmation screen and closes the
 * dialog.
 */
package com.sysavel.android.main.discover.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.main.discover.bean.Address;
import com.sysavel.android.main.discover.bean.AddressData;
import com.sysavel.android.main.discover.bean.GoodsModels;
import com.sysavel.android.main.discover.bean.PrepareOrder;
import com.sysavel.android.main.discover.ui.activity.ActivityAddReceiveAddress;
import com.sysavel.android.main.discover.ui.activity.ActivityGoodsChangeCommit;
import com.sysavel.android.main.discover.ui.activity.ActivityReceiveAddressList;
import com.sysavel.android.main.moments.widget.AutofitGridView;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class DialogBuy extends DialogFragment implements View.OnClickListener,Listener{
    private TextView mBuyCount,mRemain,mPrice;
    private ViewGroup mAttrMain;//属性(主要是指颜色之类的)主容器
    private LoadingDialog mLoading;
    /**
     * Stock taken from the "remain" argument in init; the increase button never lets the count go
     * above it.
     */
    private int mMaxCount;
    /**
     * Raised while an address lookup, an order request or an address screen is pending; the commit
     * button does nothing while it is true.
     */
    private boolean isRequest=false;
    /**
     * Running counter used only while init builds the model rows.
     */
    private int modelsIndex;//模型数组下标
    private long id;

    /**
     * 展示购买客户框
     * @param fm        管理器
     * @param id        商品ID
     * @param remain    剩余库存
     * @param price     商品价格
     * @param cover     商品封面
     * @param models    模型数组
     */
    public static void showDialogBuy(FragmentManager fm,long id,int remain,int price,String cover,ArrayList<GoodsModels> models){
        // Arguments go in a Bundle so they survive fragment recreation; init reads them back under
        // the same keys.
        DialogBuy db=new DialogBuy();
        Bundle data=new Bundle();
        data.putLong("id",id);
        data.putInt("remain",remain);
        data.putInt("price",price);
        data.putString("cover",cover);
        data.putSerializable("models",models);
        db.setArguments(data);
        db.show(fm,"dialog");
    }

    private void init(View v){
        mBuyCount = (TextView) v.findViewById(R.id.count);
        mRemain = (TextView) v.findViewById(R.id.remain);
        mPrice = (TextView) v.findViewById(R.id.price);
        ImageView cover=(ImageView) v.findViewById(R.id.cover);
        mAttrMain = (ViewGroup) v.findViewById(R.id.attrMain);
        mLoading=new LoadingDialog();
        // Null or empty leaves the attribute container without model rows, and modelid_list is
        // then sent empty.
        final List<GoodsModels> models= (List<GoodsModels>) getArguments().getSerializable("models");

        id=getArguments().getLong("id",0);
        // The assignment inside the expression is what sets mMaxCount.
        mRemain.setText("库存"+(mMaxCount=getArguments().getInt("remain"))+"件");
        // The price argument is printed as the raw integer with a unit suffix; no conversion is
        // done.
        mPrice.setText(Integer.toString(getArguments().getInt("price"))+"分");
        Glide.with(getContext()).load(getArguments().getString("cover")).placeholder(R.mipmap.ic_launcher)
                .dontTransform().dontAnimate().into(cover);
        v.findViewById(R.id.commit).setOnClickListener(this);
        v.findViewById(R.id.close).setOnClickListener(this);
        v.findViewById(R.id.decrease).setOnClickListener(this);
        v.findViewById(R.id.increase).setOnClickListener(this);

        if(models!=null&&models.size()>0) {
            modelsIndex=0;
            for (final GoodsModels model : models) {
                // Copies the counter because the click listener runs later, when modelsIndex
                // already holds the final count.
                final int realIndex=modelsIndex;
                final View attriView = LayoutInflater.from(getContext()).inflate(R.layout.part_goods_attri, null);
                final TextView modelName = (TextView) attriView.findViewById(R.id.modelname);
                final AutofitGridView attris=(AutofitGridView) attriView.findViewById(R.id.attributes);
                modelName.setText(model.name);
                attris.addString(R.layout.tv_goods_element1,model.getDetailsName());
                attris.setOnItemListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each row's selection lives in its view tag; it stays null until the
                        // first click in that row, so an untouched row contributes no model id.
                        SelectModels select= (SelectModels) attriView.getTag();
                        if(select==null){
                            select=new SelectModels();
                            attriView.setTag(select);
                        }else{
                            // Restores the unselected look on the previously chosen cell before
                            // highlighting the new one, so a row shows one selected cell at a
                            // time.
                            TextView tv=(TextView) attris.findViewByPosition(select.lastSelectIndex);
                            tv.setBackgroundResource(R.drawable.bg_block_round_divide);
                            tv.setTextColor(Color.WHITE);
                        }
                        view.setBackgroundResource(R.drawable.bg_green);
                        ((TextView)view).setTextColor(Color.BLACK);
                        // The grid position is used as an index into the model's list, so the
                        // entries from getDetailsName must come in the same order as that list.
                        select.id=models.get(realIndex).list.get(position).id;
                        select.lastSelectIndex=position;
                    }
                });
                // Inserting at index 0 reverses the order: models A, B, C become children C, B, A.
                // The id string built later follows the children, so it comes out in reverse model
                // order.
                mAttrMain.addView(attriView,0);
                modelsIndex++;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before the dialog is created, for the no-title style to take effect.
        setStyle(STYLE_NO_TITLE,0);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window= getDialog().getWindow();
        // The dialog window exists by onStart, so it is widened here to the full screen width and
        // keeps its current height; bottom gravity and a transparent background make it look like
        // a bottom sheet.
        window.setLayout(dm.widthPixels,getDialog().getWindow().getAttributes().height);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.dialog_buy_goods,null);
        init(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.commit:
                int buy=0;
                // An unparsable count is treated as 0, which blocks the commit.
                try{buy=Integer.parseInt(mBuyCount.getText().toString());}catch (NumberFormatException e){}
                if(buy>0&&!isRequest){
                    commit();
                }
                break;
            case R.id.decrease:
                int count=Integer.parseInt(mBuyCount.getText().toString());
                // Stops at 0; the commit branch still rejects a count of 0.
                if(count>0){
                    mBuyCount.setText(Integer.toString(count-1));
                }
                break;
            case R.id.increase:
                // Capped at stock: with remain 3 and a count of 3, a tap leaves 3.
                int i=Math.min(Integer.parseInt(mBuyCount.getText().toString())+1,mMaxCount);
                mBuyCount.setText(Integer.toString(i));
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * 确认生成订单,首先获取默认收货地址
     */
    private void commit(){
        // Set before the request is queued, so a second tap during the lookup is ignored.
        isRequest=true;
        Request request=new Request("http://app.example/User/GetAddressList");
        request.put("key", AccountController.get(getContext()).getUser().getJpushalias());
        request.setListener(new Listener() {
            @Override
            public void onResponseListener(Request request, String result) {
                // Cleared first so that a parse failure leaves the dialog usable. It is raised
                // again once parsing succeeds and stays raised until the order callbacks or
                // onActivityResult clear it.
                isRequest=false;
                Gson gson=new Gson();
                try {
                    Address address=gson.fromJson(result,Address.class);
                    isRequest=true;
                    if (address.status == 200 && address.result != null) {
                        List<AddressData> ad = address.result;
                        StringBuilder modelid = new StringBuilder();
                        // Joins each selected id with a trailing bar, e.g. rows choosing ids 7 and
                        // 12 give "7|12|"; rows with no selection are skipped.
                        int count=mAttrMain.getChildCount();
                        for (int i=0;i<count;i++) {
                            SelectModels select= (SelectModels) mAttrMain.getChildAt(i).getTag();
                            if(select!=null){
                                modelid.append(select.id+"|");
                            }
                        }
                        if(ad.size()>0) {
                            for(AddressData data:ad){
                                // The first address flagged as default wins; the return stops the
                                // scan and skips the address-screen fallback below.
                                if(data.isdefault==1){
                                    mLoading.show(getFragmentManager(),"loading");
                                    Request orderR=new Request("http://app.example/Order/Create");
                                    orderR.put("key",AccountController.get(getContext()).getUser().getJpushalias());
                                    orderR.put("addressid", Long.toString(data.id));
                                    orderR.put("goodsid_list", Long.toString(id));
                                    orderR.put("modelid_list", modelid.toString());
                                    orderR.put("num_list",mBuyCount.getText().toString());
                                    // The dialog itself receives the order response through its
                                    // own onResponseListener and onErrorListener.
                                    orderR.setListener(DialogBuy.this);
                                    NetQueue.getInstance().netRequest(orderR);
                                    return;
                                }
                            }

                            //如果没有则应该让用户跳转去地址列表中选择一个作为默认地址 提交给服务端
                            Intent intent = new Intent(getContext(), ActivityReceiveAddressList.class);
                            // Request code 2; the result comes back through onActivityResult.
                            startActivityForResult(intent, 2);
                        }else{
                            //如果没有收货地址那应该添加
                            Intent intent=new Intent(getContext(), ActivityAddReceiveAddress.class);
                            intent.putExtra("isdefault",true);
                            // Request code 1; onActivityResult treats it the same as code 2.
                            startActivityForResult(intent,1);
                        }
                    }
                }catch (JsonParseException e){
                    System.out.println("解析默认地址返回时异常:"+e.getMessage());
                }
            }

            @Override
            public void onErrorListener(Request request, String error) {
                isRequest=false;
                System.out.println("获取默认收货地址时异常:"+error);
                N.showShort(getContext(),getString(R.string.error_net));
            }
        });
        NetQueue.getInstance().netRequest(request);
    }

    @Override
    public void onResponseListener(Request request, String result) {
        // Order callbacks close the loading dialog shown before the create request and release the
        // isRequest guard.
        mLoading.dismiss();
        isRequest=false;
        Gson gson=new Gson();
        PrepareOrder order;
        try {
            order=gson.fromJson(result,PrepareOrder.class);
            // Only a 200 status with a non-null result moves on; other statuses just leave the
            // dialog open.
            if(order.status==200&&order.result!=null){
                Intent intent =new Intent(getContext(),ActivityGoodsChangeCommit.class);
                intent.putExtra("order",order.result);
                startActivity(intent);
                dismiss();
            }
        }catch (JsonParseException e){
            System.out.println("解析预生成订单时异常:"+e.getMessage());
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        mLoading.dismiss();
        isRequest=false;
        System.out.println("请求生成预订单时异常");
        // Shows the raw error text rather than the generic network message.
        N.showShort(getContext(),error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for any result, so cancelling the address screen re-enables the commit button.
        isRequest=false;
        // Both request codes take the same path; the returned Intent must carry an AddressData
        // under "address".
        if(resultCode==Activity.RESULT_OK){
            // Rebuilds the model id string the same way as commit, because this path runs after
            // the address screen instead of after the address lookup.
            StringBuilder modelid = new StringBuilder();
            int count=mAttrMain.getChildCount();
            for (int i=0;i<count;i++) {
                SelectModels select= (SelectModels) mAttrMain.getChildAt(i).getTag();
                if(select!=null){
                    modelid.append(select.id+"|");
                }
            }
            mLoading.show(getFragmentManager(), "loading");
            AddressData address = data.getParcelableExtra("address");

            Request r=new Request("http://app.example/Order/Create");
            r.put("key",AccountController.get(getContext()).getUser().getJpushalias());
            r.put("addressid",Long.toString(address.id));
            r.put("goodsid_list",Long.toString(id));
            r.put("modelid_list",modelid.toString());
            r.put("num_list",mBuyCount.getText().toString());
            r.setListener(this);
            NetQueue.getInstance().netRequest(r);
        }
    }

    /**
     * Inner (non-static) class kept as a row view's tag; id is the chosen option's id, and
     * lastSelectIndex lets the next click reset that cell's style.
     */
    class SelectModels{
        public String id;
        public int lastSelectIndex;//商品属性中的最后一次选择在AutofitGridView的下标
    }
}
