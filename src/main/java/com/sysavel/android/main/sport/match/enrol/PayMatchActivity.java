/*
 * Lets the user pay an entry fee for an order code through a payment channel chosen from those a
 * server lists. onCreate reads the fee and code from the intent built by toPay, then init wires
 * the views and starts a Loader whose PayTypeComponent fetches the channel list and reveals the
 * rows for the alipay and wx codes it finds. Pressing pay picks the visible, checked channel,
 * posts key, channel, money and order number, and hands any non-empty body returned to
 * Pingpp.createPayment. The payment outcome comes back through onActivityResult; on success the
 * activity sets RESULT_OK for the caller's requestCode and finishes.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.PayChannel;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.camera.BaseActivity;
import com.sysavel.android.common.content.Component;
import com.sysavel.android.common.content.Loader;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.network.GsonMapper;
import com.sysavel.android.common.network.NetworkClient;
import com.sysavel.android.common.network.NetworkRequest;
import com.sysavel.android.common.network.Response;
import com.sysavel.android.util.T;
import com.google.gson.reflect.TypeToken;
import com.pingplusplus.android.Pingpp;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayMatchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept mutually exclusive by the row click handlers; pay honours a checkbox only when its row
     * is also visible.
     */
    private CheckBox mCheckAlipay, mCheckWeChat;
    /**
     * PayTypeComponent sets these rows VISIBLE when the channel list names their channel, and pay
     * checks that visibility before using a checkbox.
     */
    private View alipayView;
    private View wxpayView;
    /**
     * Defaults to 0.0f when the intent has no fee extra.
     */
    private float entryfee;
    private String code;

    private ContentLoadingProgressBar contentLoadingProgressBar;
    private View contentLayout;
    private Loader mLoader;

    /**
     * Started from a fragment for a result, so that fragment's onActivityResult gets RESULT_OK
     * with requestCode after a successful payment; the extra keys must match those read in
     * onCreate.
     */
    public static void toPay(Fragment fragment, int requestCode, String code, float entryfee) {
        Intent intent = new Intent(fragment.getContext(), PayMatchActivity.class);
        intent.putExtra("entryfee", entryfee);
        intent.putExtra("code", code);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entryfee = this.getIntent().getFloatExtra("entryfee", 0.0f);
        // A missing extra leaves code null.
        code = this.getIntent().getStringExtra("code");
        setContentView(R.layout.activity_pay_select);
        // Runs after setContentView because every findViewById in init needs the layout.
        init();
    }

    private void init() {
        mCheckAlipay = (CheckBox) findViewById(R.id.checkAlipay);
        mCheckWeChat = (CheckBox) findViewById(R.id.checkWeChat);
        alipayView = findViewById(R.id.payByZfb);
        wxpayView = findViewById(R.id.payByWx);

        contentLoadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.loading_view);
        contentLayout = findViewById(R.id.payByMoney);

        mLoader = new Loader(contentLoadingProgressBar, contentLayout,
                null, new PayTypeComponent());

        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.pay).setOnClickListener(this);
        findViewById(R.id.alipay_layout).setOnClickListener(this);
        findViewById(R.id.wxpay_layout).setOnClickListener(this);

        // Called last, so every listener and view field the component's callbacks touch is
        // assigned before loading begins.
        mLoader.load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftIcon:
                finish();
                break;
            case R.id.pay:
                User user = AccountController.get(this).getUser();
                String channel ;
                // Alipay is tested first, so if both boxes were checked the "alipay" channel is
                // used; a checked box on a hidden row is ignored.
                if(alipayView.getVisibility() == View.VISIBLE && mCheckAlipay.isChecked()){
                    channel = "alipay";
                }else if(wxpayView.getVisibility() == View.VISIBLE && mCheckWeChat.isChecked()){
                    channel = "wxpay";
                }else {
                    T.show(this, "请选择支付渠道");
                    // Leaves the switch without sending any request when no usable channel is
                    // selected.
                    break;
                }

                // The request runs on a new thread and delivers on the main thread;
                // bindUntilEvent(DESTROY) ends the stream if the activity is destroyed first.
                loadServiceCharge(
                                user.getJpushalias(),
                                code,
                                entryfee,
                                channel
                )
                        .compose(PayMatchActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onStart() {
                                // onStart runs during subscribe, on the click's main thread, so
                                // the loading dialog appears before the request goes out.
                                LoadingDialog.showLoading(getSupportFragmentManager());
                            }

                            @Override
                            public void onCompleted() {
                                // The dialog is dismissed on both terminal paths, completion here
                                // and failure in onError.
                                LoadingDialog.dismiss(getSupportFragmentManager());
                            }

                            @Override
                            public void onError(Throwable e) {
                                T.show(PayMatchActivity.this, "charge获取失败");
                                LoadingDialog.dismiss(getSupportFragmentManager());
                            }

                            @Override
                            public void onNext(String data) {
                                // An empty body starts no payment; the dialog is still dismissed
                                // by onCompleted.
                                if (!TextUtils.isEmpty(data)) {
                                    Pingpp.createPayment(PayMatchActivity.this, data);
                                }
                            }
                        });
                break;
            case R.id.alipay_layout:
                mCheckWeChat.setChecked(false);
                mCheckAlipay.setChecked(true);

                break;
            case R.id.wxpay_layout:
                mCheckWeChat.setChecked(true);
                mCheckAlipay.setChecked(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            data.getExtras().getString("error_msg");
            data.getExtras().getString("extra_msg");
            // The raw result is shown first, then the message for the matching known value; a
            // value outside the four known ones gets only the raw display.
            T.show(this, result);
            if ("success".equals(result)) {
                T.show(this, "支付完成");
                // setResult must precede finish so the starting fragment receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                this.finish();
            } else if ("fail".equals(result)) {
                T.show(this, "支付失败");
            } else if ("cancel".equals(result)) {
                T.show(this, "取消支付");
            } else if ("invalid".equals(result)) {
                T.show(this, "支付插件未安装");
            }
        }
    }

    /**
     * Builds a POST carrying key, channel, money and orderNo, and turns each response into its
     * body string; a non-success response or a body that can't be decoded becomes an error, which
     * reaches the pay subscriber's onError.
     */
    private Observable<String> loadServiceCharge(String key, String code, float entryFee, String channel) {
        NetworkClient networkClient = new NetworkClient();
        NetworkRequest request = networkClient.newRequest().url("https://pay-api.example/Pay/PayEntry")
                .method("POST").fieldString("key", key)
                .fieldString("channel", channel)
                .fieldFloat("money", entryFee)
                .fieldString("orderNo", code)
                .build();

        return request.request()
                .concatMap(new Func1<Response, Observable<? extends String>>() {
                    @Override
                    public Observable<? extends String> call(Response response) {
                        Observable<String> observable;
                        if (response.isSuccess()) {
                            try {
                                observable = Observable.just(response.getBodyString());
                            } catch (UnsupportedEncodingException e) {
                                observable = Observable.error(e);
                            }
                        } else {
                            // This exception carries no detail, so the subscriber can only show
                            // its fixed failure message.
                            observable = Observable.error(new RuntimeException());
                        }
                        return observable;
                    }
                });
    }

    /**
     * Loader component for the channel list; only onPreLoad and onLoad do work, while the reload
     * hooks are empty.
     */
    class PayTypeComponent extends Component {

        @Override
        public void onPreLoad(View statusView, View contentView, Bundle bundle) {
            // The cast relies on the status view being the ContentLoadingProgressBar that init
            // passed to the Loader.
            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) statusView;
            contentLoadingProgressBar.show();
        }

        @Override
        public void onLoad(View statusView, final View contentView, Bundle bundle, final Callback callback) {
            final ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) statusView;

            NetworkClient networkClient = new NetworkClient();
            NetworkRequest request = networkClient.newRequest().url("https://channels-api.example/Public/GetPayments").build();
            request.request()
                    .compose(PayMatchActivity.this.<Response>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {
                            // On a successful response the progress bar is hidden and the content
                            // shown before parsing, so the content area appears even if the parsed
                            // result then reports failure.
                            if (response.isSuccess()) {
                                contentLoadingProgressBar.hide();
                                contentView.setVisibility(View.VISIBLE);
                                // The anonymous TypeToken subclass keeps the full generic type so
                                // Gson can map the nested Result<List<PayChannel>>.
                                Type type = new TypeToken<Result<List<PayChannel>>>() {
                                }.getType();
                                GsonMapper<Result<List<PayChannel>>> gsonMapper = new GsonMapper<>(type);
                                Result<List<PayChannel>> payChannelsResult = gsonMapper.map(response.getRawByte(),
                                        response.getCharset());
                                if (payChannelsResult.isSuccess()) {
                                    // Each channel code is matched: "alipay" reveals the alipay
                                    // row and "wx" the wxpay row, which pay then sends as "wxpay";
                                    // any other code is ignored. With the codes "wx" and
                                    // "unionpay", only the wxpay row is shown.
                                    for (int i = 0; i < payChannelsResult.getResult().size(); i++) {
                                        PayChannel payChannel = payChannelsResult.getResult().get(i);
                                        switch (payChannel.getCode()) {
                                            case "alipay":
                                                alipayView.setVisibility(View.VISIBLE);
                                                break;
                                            case "wx":
                                                wxpayView.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                    }
                                } else {
                                    // The server's error text is shown and the bar hidden, but the
                                    // rows stay as they were, so no channel becomes selectable.
                                    T.show(PayMatchActivity.this, payChannelsResult.getErr());
                                    contentLoadingProgressBar.hide();
                                }
                            } else {
                                // A non-success response hides the bar and leaves the content
                                // layout as it was.
                                contentLoadingProgressBar.hide();
                                T.show(PayMatchActivity.this, "支付渠道加载失败");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Network or parsing errors end the same way, with the bar hidden and
                            // a fixed message.
                            contentLoadingProgressBar.hide();
                            T.show(PayMatchActivity.this, "支付渠道加载异常");
                        }
                    });
        }

        @Override
        public void onPreReload(View statusView, View contentView, Bundle bundle) {

        }

        @Override
        public void onReload(View statusView, View contentView, Bundle bundle, Callback callback) {

        }

        @Override
        public boolean hasContentView(View statusView, View contentView) {
            // Returns true only when the status view is a ContentLoadingProgressBar, the same type
            // onPreLoad and onLoad cast it to.
            return statusView instanceof ContentLoadingProgressBar;
        }
    }
}
