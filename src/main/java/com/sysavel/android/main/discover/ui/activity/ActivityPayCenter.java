/*
 * Lets the user pick one of two payment options by check box and confirm. Tapping an option's row
 * checks its box and unchecks the other. The pay button returns RESULT_OK with an empty intent to
 * the caller and closes.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.sysavel.android.R;
import com.sysavel.android.common.camera.BaseActivity;

/**
 * 描述:支付宝或者微信支付
 */

public class ActivityPayCenter extends BaseActivity implements View.OnClickListener{
    /**
     * The two boxes act as one choice; a row tap leaves exactly one checked.
     */
    private CheckBox mCheckAlipay;
    private CheckBox mCheckWeChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        init();
    }

    private void init(){
        mCheckAlipay=(CheckBox)findViewById(R.id.checkAlipay);
        mCheckWeChat=(CheckBox)findViewById(R.id.checkWeChat);

        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.pay).setOnClickListener(this);
        findViewById(R.id.alipay_layout).setOnClickListener(this);
        findViewById(R.id.wxpay_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                if (mCheckAlipay.isChecked()) {

                } else if (mCheckWeChat.isChecked()) {

                }
                // The result carries no extras, so a caller can read only the result code.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.alipay_layout:
                // The other box is cleared so that only the tapped option stays checked.
                mCheckWeChat.setChecked(false);
                mCheckAlipay.setChecked(true);
                break;
            case R.id.wxpay_layout:
                mCheckWeChat.setChecked(true);
                mCheckAlipay.setChecked(false);
                break;
        }
    }
}
