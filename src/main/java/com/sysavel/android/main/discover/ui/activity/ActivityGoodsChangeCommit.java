/*
 * Shows a prepared order passed in the intent under ARG_ORDER, with its number, total, first item
 * and delivery address, and pays for it with a single request. The address can be replaced by one
 * picked in ActivityReceiveAddressList, whose id is kept so the list can mark it next time. An
 * EventDeleteSelectAddress event blanks the address fields. The pay request sends the displayed
 * total and the order number. onResponseListener updates the stored frozen balance on success, and
 * when the reply's first field is status it opens ActivityPayResult with the outcome and closes
 * this screen.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.JsonReader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.main.discover.bean.AddressData;
import com.sysavel.android.main.discover.bean.EventDeleteSelectAddress;
import com.sysavel.android.main.discover.bean.OrderGoods;
import com.sysavel.android.main.discover.bean.PaySuccess;
import com.sysavel.android.main.discover.bean.PrepareOrderData;
import com.fastlib.app.EventObserver;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.StringReader;

public class ActivityGoodsChangeCommit extends AppCompatActivity implements View.OnClickListener,Listener{
    public static final String ARG_ORDER = "order";
    private TextView mName,mAddress,mPhone,mChangeCode,mGoodsDetail,mSinglePrice,mBuyCount,mPriceCount;
    private ImageView mCover;

    /**
     * mId is the order's numeric id as text, passed to the result screen; mOrderNo identifies the
     * order in the pay request.
     */
    private String mId,mOrderNo;
    private long mAddressId=-1;//the address picked from the list; the order's own address has no id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_change_commit);
        init();
    }

    private void init(){
        mName = (TextView) findViewById(R.id.name);
        mAddress = (TextView) findViewById(R.id.address);
        mPhone = (TextView) findViewById(R.id.phone);
        mChangeCode = (TextView) findViewById(R.id.changeCode);
        mGoodsDetail = (TextView) findViewById(R.id.goodsDetail);
        mSinglePrice = (TextView) findViewById(R.id.singlePrice);
        mBuyCount = (TextView) findViewById(R.id.buyCount);
        mPriceCount = (TextView) findViewById(R.id.price);
        mCover = (ImageView) findViewById(R.id.cover);
        // Expects ARG_ORDER to hold a PrepareOrderData; its fields fill the header and the address
        // before any click is handled.
        final PrepareOrderData order = (PrepareOrderData) getIntent().getSerializableExtra(ARG_ORDER);
        mOrderNo = order.orderno;
        mId = Long.toString(order.id);
        inflateAddress(order);
        mChangeCode.setText("订单编号："+order.orderno);
        // This displayed total is also the text sent as frozen when the user commits.
        mPriceCount.setText(order.totalprice);
        // Only the first detail entry is shown. With no entries, the goods views keep their layout
        // defaults.
        if(order.detail!=null&&order.detail.size()>0) {
            OrderGoods og = order.detail.get(0);
            mGoodsDetail.setText(og.name);
            mBuyCount.setText("x " + og.quantity);
            mSinglePrice.setText(og.singleprice);
            // og.cover is a path appended to the server base address; the launcher icon is shown
            // while the image loads.
            Glide.with(this).load("http://api.example" + og.cover).placeholder(R.mipmap.ic_launcher).crossFade().into(mCover);
        }

        findViewById(R.id.addressLayout).setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
        // Blanks the address when the event arrives; the subscription is removed in onDestroy.
        EventObserver.getInstance().subscribe(this, EventDeleteSelectAddress.class, new EventObserver.OnLocalEvent() {
            @Override
            public void onEvent(Object subEvent) {
                clearAddress();
            }
        });
    }

    /**
     * 清空地址信息
     */
    private void clearAddress(){
        mName.setText("请添加收货地址");
        mAddress.setText(null);
        mPhone.setText(null);
    }

    /**
     * 填充商品收货地址信息
     */
    private void inflateAddress(PrepareOrderData data){
        if(data == null){
            mName.setText("请添加收货地址");
        }else{
            StringBuilder sb = new StringBuilder();
            // Joins the non-empty parts with single spaces and skips empty ones. For example,
            // province "A" with address "B" gives "A B". If the province is empty but the city is
            // set, the text starts with a space.
            if(!TextUtils.isEmpty(data.province)) {
                sb.append(data.province);
            }
            if(!TextUtils.isEmpty(data.city)) {
                sb.append(" " + data.city);
            }
            if(!TextUtils.isEmpty(data.district)) {
                sb.append(" " + data.district);
            }
            if(!TextUtils.isEmpty(data.address)) {
                sb.append(" " + data.address);
            }

            mName.setText("收件人："+data.truename);
            mAddress.setText(sb.toString());
            mPhone.setText(data.mobile);
        }
    }

    /**
     * 填充商品收货地址信息
     */
    private void inflateAddress(AddressData data){
        if(data == null){
            mName.setText("请添加收货地址");
        }else{
            StringBuilder sb = new StringBuilder();
            // Same formatting as the PrepareOrderData overload, applied to an address picked from
            // the list.
            if(!TextUtils.isEmpty(data.province)) {
                sb.append(data.province);
            }
            if(!TextUtils.isEmpty(data.city)) {
                sb.append(" " + data.city);
            }
            if(!TextUtils.isEmpty(data.district)) {
                sb.append(" " + data.district);
            }
            if(!TextUtils.isEmpty(data.address)) {
                sb.append(" " + data.address);
            }

            mName.setText("收件人："+data.truename);
            mAddress.setText(sb.toString());
            mPhone.setText(data.mobile);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.commit:
                // Pays with the frozen balance. The amount is the total text shown on screen, not
                // a number recalculated here.
                Request r = new Request("http://api.example/Pay/PayOrderByFrozen");
                r.put("key", AccountController.get(this).getUser().getJpushalias());
                r.put("frozen", mPriceCount.getText().toString());
                r.put("orderNo", mOrderNo);
                r.setListener(this);
                NetQueue.getInstance().netRequest(r);
                break;
            case R.id.addressLayout:
                // Passes the current mAddressId, which is -1 before any pick, so the list can mark
                // the selection; request code 1 is the only one this screen uses.
                startActivityForResult(new Intent(this,ActivityReceiveAddressList.class).putExtra(ActivityReceiveAddressList.ARG_SELECT,mAddressId),1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With a single request code, any OK result is taken as an address pick. Its id is
        // remembered for the next call to the list.
        if(resultCode == RESULT_OK){
            AddressData ad = data.getParcelableExtra("address");
            mAddressId = ad.id;
            inflateAddress(ad);
        }
    }

    @Override
    public void onResponseListener(Request request, String result) {
        Gson gson = new Gson();
        Intent intent = new Intent(this, ActivityPayResult.class);
        intent.putExtra("id",mId);
        // Reads only the first name of the reply. When it is not status, neither branch runs and
        // the screen stays open. When it is, the whole text is parsed again with Gson into the
        // matching result class.
        JsonReader jr = new JsonReader(new StringReader(result));
        try {
            jr.beginObject();
            if("status".equals(jr.nextName())) {
                int status = jr.nextInt();
                if (status == 200) {
                    PaySuccess ps = gson.fromJson(result, PaySuccess.class);
                    // The stored balance is updated only when the body has a result. The result
                    // screen is still opened as a success when it is missing.
                    if (ps.result != null && ps.status == 200) {
                        User user = AccountController.get(this).getUser();
                        user.setForzen(ps.result.getForzen());
                        AccountController.get(this).setAccount(user);
                    }

                    intent.putExtra("isSuccess", true);
                    intent.putExtra("message", "订单支付成功");
                    startActivity(intent);
                } else {
                    // Non-200 statuses open the result screen as a failure with the server's
                    // errstring as the message.
                    BaseResult br = gson.fromJson(result, BaseResult.class);
                    intent.putExtra("isSuccess", false);
                    intent.putExtra("message", br.errstring);
                    startActivity(intent);
                }
                // Closes this screen after either outcome, so going back from the result screen
                // does not return to this screen.
                finish();
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        // Network errors show a toast and leave the order screen open, so the user can press
        // commit again.
        N.showShort(this,getString(R.string.error_net));
        System.out.println("兑换详情模块异常:"+error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventObserver.getInstance().unsubscribe(this);
    }
}
