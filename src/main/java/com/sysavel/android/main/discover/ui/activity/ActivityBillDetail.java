/*
 * Shows one order, fetched by the id passed in the intent, and lets the user pay for an unpaid
 * order from the frozen balance or confirm receipt of a shipped one. init binds the views and
 * sends the fetch. onResponseListener picks one of three branches by request URL. loadData fills
 * the views and keeps the order number and price that the pay request later sends. One
 * isRequesting flag stops the pay and confirm buttons from sending a second request while one is
 * pending; any response or error clears it, though the first fetch never sets it.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.discover.bean.PaySuccess;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.main.discover.bean.Order;
import com.sysavel.android.main.discover.bean.OrderGoods;
import com.sysavel.android.main.discover.bean.PrepareOrderData;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * One Listener instance serves all three requests, so every response comes through
 * onResponseListener and is told apart by URL.
 */
public class ActivityBillDetail extends AppCompatActivity implements View.OnClickListener, Listener {
    /**
     * The order id read from the intent extra under this key is sent as orderid by both the fetch
     * and the confirm-receipt request.
     */
    public static final String ARG_ID = "id";

    private ImageView mCover;
    private TextView mGoodsDetai,mStatus,mSinglePrice,mBuyCount,mPrice,mOrderTime,mExpressType
            ,mExpressCode,mOrderCode,mAddress,mPhone,mReceiver;
    private Button mPay,mCommit;
    private boolean isRequesting;
    /**
     * Stays "-1" until loadData runs; the pay request sends it as orderNo.
     */
    private String mOrderNo="-1";//订单号
    /**
     * Stays "0" until loadData copies the first goods item's price into it; the pay request sends
     * it as frozen.
     */
    private String mPriceStr="0";
    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        init();
    }

    private void init(){
        mPay=(Button) findViewById(R.id.pay);
        mReceiver=(TextView) findViewById(R.id.receiver);
        mPhone=(TextView)findViewById(R.id.phone);
        mAddress=(TextView) findViewById(R.id.address);
        mCommit=(Button)findViewById(R.id.commit);
        mOrderCode=(TextView) findViewById(R.id.orderCode);
        mGoodsDetai=(TextView)findViewById(R.id.goodsDetail);
        mStatus=(TextView)findViewById(R.id.status);
        mSinglePrice=(TextView)findViewById(R.id.singlePrice);
        mBuyCount=(TextView)findViewById(R.id.buyCount);
        mExpressCode=(TextView)findViewById(R.id.expressCode);
        mExpressType=(TextView)findViewById(R.id.expressType);
        mPrice=(TextView)findViewById(R.id.price);
        mOrderTime=(TextView)findViewById(R.id.orderTime);

        mCover=(ImageView)findViewById(R.id.cover);

        // The account's jpush alias is sent as key on every request in this screen.
        Request r=new Request("http://lsapp.example/Order/GetByID");
        r.put("key", AccountController.get(this).getUser().getJpushalias());
        r.put("orderid", getIntent().getStringExtra(ARG_ID));
        r.setListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mPay.setOnClickListener(this);
        NetQueue.getInstance().netRequest(r);
    }

    private void loadData(PrepareOrderData data){
        // Each present part after the first is joined with a leading space, e.g. province "A",
        // empty city, district "C" gives "A C"; an empty province with city "B" gives " B".
        StringBuilder stringBuilder=new StringBuilder();//地址
        if (!TextUtils.isEmpty(data.province)) {
            stringBuilder.append(data.province);
        }
        if (!TextUtils.isEmpty(data.city)) {
            stringBuilder.append(" " + data.city);
        }
        if (!TextUtils.isEmpty(data.district)) {
            stringBuilder.append(" " + data.district);
        }
        if (!TextUtils.isEmpty(data.address)) {
            stringBuilder.append(" " + data.address);
        }

        mOrderNo=data.orderno;

        mReceiver.setText("收件人："+data.truename);
        mAddress.setText(stringBuilder.toString());
        mPhone.setText(data.mobile);
        mOrderCode.setText("订单编号：" + data.orderno);
        mOrderTime.setText("下单时间：" + data.createddate);
        // The express company is shown only when present, while the tracking number is written
        // whether or not it is.
        if (!TextUtils.isEmpty(data.expresscompany)) {
            mExpressType.setText(data.expresscompany);
            mExpressCode.setText(data.sendnumber);
        }
        mExpressCode.setText(data.sendnumber);
        // Only the first goods item is shown. Its price becomes the pay amount, and its cover path
        // is appended to the host to form the image URL.
        if (data.detail != null && data.detail.size() > 0) {
            OrderGoods goods = data.detail.get(0);
            mGoodsDetai.setText(goods.name);
            mSinglePrice.setText(goods.singleprice);
            mBuyCount.setText("x " + goods.quantity);
            mPrice.setText(goods.price);
            mPriceStr=goods.price;
            Glide.with(this).load("http://lsapp.example" + goods.cover).placeholder(R.color.bg_placeholder).crossFade().into(mCover);
        }

        // Status codes: -2 deleted, -1 cancelled, 0 awaiting payment, which shows pay, 1 awaiting
        // shipping and 2 awaiting receipt, which show confirm, and 3 received; any other value is
        // shown as unknown. This switch only makes buttons visible and never hides them.
        switch (data.status) {
            case -2:
                mStatus.setText("已删除");
                mStatus.setTextColor(getResources().getColor(R.color.text_grey_second2));
                break;
            case -1:
                mStatus.setText("已取消");
                mStatus.setTextColor(getResources().getColor(R.color.text_grey_second2));
                break;
            case 0:
                mStatus.setText("待付款");
                mStatus.setTextColor(getResources().getColor(R.color.text_green));
                mPay.setVisibility(View.VISIBLE);
                break;
            case 1:
                mStatus.setText("待发货");
                mStatus.setTextColor(getResources().getColor(R.color.text_green));
                mCommit.setVisibility(View.VISIBLE);
                break;
            case 2:
                mStatus.setText("待收货");
                mStatus.setTextColor(getResources().getColor(R.color.text_green));
                mCommit.setVisibility(View.VISIBLE);
                break;
            case 3:
                mStatus.setText("已收货");
                mStatus.setTextColor(getResources().getColor(R.color.text_grey_second2));
                break;
            default:
                mStatus.setText("未知状态");
                mStatus.setTextColor(getResources().getColor(R.color.text_grey_second2));
        }
        // A non-empty orgcode means on-site pickup. It overrides whatever status text was set
        // above and hides both prices and the pay button, even when status 0 had just shown it;
        // the confirm button is left as it is.
        if(!TextUtils.isEmpty(data.orgcode)){
            mStatus.setText("现场领取");
            mStatus.setTextColor(getResources().getColor(R.color.text_grey_second2));
            mSinglePrice.setVisibility(View.INVISIBLE);
            mPrice.setVisibility(View.INVISIBLE);
            mPay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.commit://确认收货
                // Pay and confirm share this flag, so while either is pending, taps on both are
                // ignored.
                if(!isRequesting){
                    isRequesting=true;
                    Request r=new Request("http://lsapp.example/Order/ModifyStatus");
                    r.put("key",AccountController.get(this).getUser().getJpushalias());
                    r.put("orderid",getIntent().getStringExtra(ARG_ID));
                    // Status 3 is the same code loadData shows as received.
                    r.put("status",3);
                    r.setListener(this);
                    NetQueue.getInstance().netRequest(r);
                }
                break;
            case R.id.pay:
                if(!isRequesting){
                    isRequesting=true;
                    Request r=new Request("http://lsapp.example/Pay/PayOrderByFrozen");
                    r.put("key",AccountController.get(this).getUser().getJpushalias());
                    r.put("frozen",mPriceStr);
                    r.put("orderNo",mOrderNo);
                    r.setListener(this);
                    NetQueue.getInstance().netRequest(r);
                }
                break;
        }
    }

    @Override
    public void onResponseListener(Request request, String result) {
        // Cleared before parsing, so a malformed reply still lets the user tap again.
        isRequesting=false;
        Gson gson=new Gson();
        // Exact string match against the URLs used when sending; any other URL, in practice the
        // pay request, falls to the last branch.
        if(request.getUrl().equals("http://lsapp.example/Order/ModifyStatus")) {
            try {
                BaseResult br=gson.fromJson(result,BaseResult.class);
                // On 200 the view is updated in place without refetching the order, and RESULT_OK
                // tells the caller that the order changed.
                if(br.status==200){
                    N.showSnackbarShort(mCommit,"确认收货");
                    mStatus.setText("已收货");
                    mStatus.setTextColor(getResources().getColor(R.color.text_grey_second2));
                    mCommit.setVisibility(View.INVISIBLE);
                    setResult(RESULT_OK,resultIntent);
                }else{
                    N.showSnackbarShort(mCommit,br.errstring);
                }
            }catch (JsonParseException e){
                System.out.println("解析确认收货返回时异常:"+e.getMessage());
            }
        }else if(request.getUrl().equals("http://lsapp.example/Order/GetByID")){
            try{
                Order order=gson.fromJson(result,Order.class);
                // A reply counts only with status 200 and a non-empty result list, of which only
                // the first entry is used; otherwise the screen stays empty without a message.
                if(order.status==200&&order.result!=null&&order.result.size()>0){
                    loadData(order.result.get(0));
                }
            }catch (JsonParseException e){
                System.out.println("解析以id取订单时异常:"+e.getMessage());
            }
        }else{//支付
            try{
                // A paid answer's result is the user, read as the order-confirm screen reads it.
                PaySuccess ps=gson.fromJson(result,PaySuccess.class);
                // On success the stored user's frozen balance is replaced by the one in the reply
                // and saved back through setAccount. With a null result the account is left as it
                // was, but the UI still reports success.
                if(ps.status==200){
                    if(ps.result!=null){
                        User user=AccountController.get(this).getUser();
                        user.setForzen(ps.result.getForzen());
                        AccountController.get(this).setAccount(user);
                    }
                    N.showSnackbarShort(mCommit,"兑换成功");
                    mStatus.setText("待发货");
                    mPay.setVisibility(View.INVISIBLE);
                    setResult(RESULT_OK,resultIntent);
                }else{
                    // On failure the same body is parsed a second time as BaseResult for its error
                    // text; a parse error there is caught by the handler below.
                    N.showSnackbarShort(mPay,gson.fromJson(result,BaseResult.class).errstring);
                }
            }catch (JsonParseException e){
                System.out.println("解析积分兑换返回时异常:"+e.getMessage());
            }
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        // Clearing the flag here lets the user retry after a network failure.
        isRequesting=false;
        System.out.println("订单详情模块网络异常:"+error);
        N.showShort(this,getString(R.string.error_net));
    }
}
