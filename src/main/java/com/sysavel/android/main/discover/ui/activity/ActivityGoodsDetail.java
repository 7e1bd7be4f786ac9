/*
 * Shows one goods item fetched from the server by the id passed in the intent. init wires the
 * views, styles the banner indicator and queues a GetByID request with this activity as listener.
 * When onResponseListener gets a successful reply, it stores the first result in mData and calls
 * loadData, which fills the texts, loads the description page into the WebView and feeds the
 * photos to the auto-scrolling banner. Until that reply arrives, mData is null and the buy button
 * does nothing.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.Goods;
import com.sysavel.android.main.discover.bean.ImageWithEvent;
import com.sysavel.android.main.discover.bean.Temp;
import com.sysavel.android.main.discover.ui.fragment.DialogBuy;
import com.sysavel.android.main.discover.widget.Banner;
import com.sysavel.android.main.discover.widget.IndicatorView;
import com.sysavel.android.main.moments.ui.activity.ActivityPreviewImage;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详细
 */
public class ActivityGoodsDetail extends AppCompatActivity implements View.OnClickListener,Listener
{
    /**
     * Intent extra key for the goods id, read as a long.
     */
    public static final String ARG_GOODS_ID="goodsId";
    private WebView mWebView;
    private Banner mBanner;
    private TextView mContent,mScore,mExpresFee;
    /**
     * Null until a response with status 200 and at least one result arrives; both loadData and the
     * buy button depend on it.
     */
    private Goods.Data mData;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        init();
    }

    private void init()
    {
        mWebView=(WebView)findViewById(R.id.webView);
        mBanner=(Banner)findViewById(R.id.banner);
        mContent=(TextView)findViewById(R.id.content);
        mScore=(TextView)findViewById(R.id.score);
        mExpresFee=(TextView)findViewById(R.id.expressFee);
        IndicatorView indicator=mBanner.getIndicator();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and its own height, so the
        // gravity set below can pin the indicator bottom-centre, 15dp above the banner edge.
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(-1,-2);
        Request r=new Request("http://goods-api.example/Goods/GetByID");

        lp.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0,0,0, DensityUtils.dp2px(this,15));
        indicator.setCurrenColor(android.R.color.black);
        indicator.setOtherColor(R.color.bg_grey);
        indicator.setLayoutParams(lp);
        mBanner.setAutoScroll(true);
        // Setting both clients keeps page navigation inside this WebView rather than handing links
        // to another app.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
        // A missing extra sends goodsid "0"; the long is sent as its decimal string.
        r.put("goodsid",Long.toString(getIntent().getLongExtra(ARG_GOODS_ID,0)));
        r.setListener(this);
        NetQueue.getInstance().netRequest(r);
    }

    /**
     * 作用:将数据填充给各个View
     */
    private void loadData()
    {
        List<ImageWithEvent>    list=new ArrayList<>();
        // Each banner image gets its own click listener built from this list, so every preview
        // receives the whole photo list.
        final List<String>  photos= mData.getPhotos();

        mScore.setText(Integer.toString(mData.points));
        mContent.setText(mData.name);
        mExpresFee.setText("运费：￥"+ mData.carriagefee);
        mWebView.loadUrl(mData.descriptionurl);
        for (int i=0;i<photos.size();i++) {
            // The anonymous listener can only capture a final local, so the loop index is copied
            // here; tapping the third photo opens the preview with index 2.
            final int index=i;
            list.add(new ImageWithEvent(photos.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it=new Intent(ActivityGoodsDetail.this, ActivityPreviewImage.class);
                    it.putStringArrayListExtra("images",(ArrayList<String>) photos);
                    it.putExtra("index",index);
                    startActivity(it);
                }
            }));
        }
        // The banner is filled only once the ImageWithEvent list is complete.
        mBanner.setData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Auto-scroll was turned on in init and is turned off here when the activity is destroyed.
        mBanner.setAutoScroll(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.leftIcon:
                finish();
                break;
            case R.id.commit:
                // Guards against a tap before the goods data has loaded; the dialog needs its id,
                // inventory, points, cover and models.
                if(mData!=null)
                    DialogBuy.showDialogBuy(getSupportFragmentManager(), mData.id, mData.inventory, mData.points, mData.cover, mData.models);
                break;
        }
    }

    @Override
    public void onResponseListener(Request request, String result) {
        Gson gson=new Gson();

        try {
            Temp temp=gson.fromJson(result,Temp.class);

            // Any other status, a null body or an empty result list leaves mData unchanged, and
            // the views keep their layout defaults.
            if(temp!=null&&temp.status==200&&temp.result!=null&&temp.result.size()>0)
            {
                mData=temp.result.get(0);
                loadData();
            }
        } catch (JsonParseException e) {
            System.out.println("解析商品详细时异常:"+e.getMessage());
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        System.out.println("请求商品详细时异常:"+error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
