/*
 * Shows the outcome of a payment passed in through intent extras. It sets the message text and
 * shows a failure icon above it unless the success flag is true. It offers two exits: a back icon
 * that closes the screen, and a detail link that opens ActivityBillDetail for the bill id and then
 * closes this screen.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sysavel.android.R;

public class ActivityPayResult extends AppCompatActivity implements View.OnClickListener{
    public static final String ARG_BILL_ID="id";
    public static final String ARG_SUCCESS="isSuccess";
    public static final String ARG_MESSAGE="message";
    private TextView mMessage;
    private TextView mCheckDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        init();
    }

    private void init(){
        mMessage=(TextView)findViewById(R.id.message);
        mCheckDetail=(TextView)findViewById(R.id.checkDetail);
        mMessage.setText(getIntent().getStringExtra(ARG_MESSAGE));
        // A missing success extra counts as false, so the failure icon appears unless the caller
        // explicitly reports success.
        if(!getIntent().getBooleanExtra(ARG_SUCCESS,false))errorState();
        mCheckDetail.setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
    }

    /**
     * 付款失败时显示失败图标
     */
    public void errorState(){
        Drawable drawable=getResources().getDrawable(R.drawable.lost);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first; left at empty bounds the icon would not be drawn.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        mMessage.setCompoundDrawables(null,drawable,null,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.checkDetail:
                Intent intent=new Intent(this,ActivityBillDetail.class);
                intent.putExtra("id",getIntent().getStringExtra(ARG_BILL_ID));
                startActivity(intent);
                // Finishing right after starting the detail screen means pressing back from it
                // skips this result page.
                finish();
                break;
        }
    }
}
