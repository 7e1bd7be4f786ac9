/*
 * Shows the user's points and two previews of goods fetched from the same Goods/GetList endpoint,
 * with buttons that open the full lists in ActivityGoodsSecond. Users who are not logged in are
 * sent to login, and the screen closes before any view is set up. init sends two requests told
 * apart by tag. Tag 1 asks for two goods with isall 0 and fills row mItem1; tag 2 asks for four
 * with isall 1 and splits them across rows mItem2 and mItem3. inflateChild fills up to two item
 * slots per row, and each slot opens ActivityGoodsDetail for its goods id.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.discover.bean.Goods;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 积分商城
 */
public class ActivityScoreMall extends AppCompatActivity implements View.OnClickListener,Listener{
    private TextView mScore;
    private View mItem1;
    private View mItem2;
    private View mItem3;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView keeps init from running, since init reads views and the
        // logged-in user.
        if(!AccountController.get(this).hasLogined()) {
            N.showShort(this,"未登录");
            AccountController.get(this).toLogin(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_score_mall);
        gson=new Gson();
        init();
    }
    
    private void init(){
        mScore=(TextView)findViewById(R.id.score);
        mItem1=findViewById(R.id.line1);
        mItem2=findViewById(R.id.line2);
        mItem3=findViewById(R.id.line3);
        Request freshGoods=new Request("http://mall-api.example/Goods/GetList");
        Request canChangeGoods=new Request("http://mall-api.example/Goods/GetList");
        // Tags are autoboxed Integers; onResponseListener casts them back to choose the row each
        // reply fills.
        freshGoods.setTag(1);
        freshGoods.put("order","createddate desc");
        freshGoods.put("categoryid","2");
        freshGoods.put("brandid","");
        freshGoods.put("searchvalue","");
        freshGoods.put("page",1);
        freshGoods.put("pagesize",2);
        freshGoods.put("isall",0);
        freshGoods.setListener(this);
        canChangeGoods.setTag(2);
        canChangeGoods.put("order","createddate desc");
        canChangeGoods.put("categoryid",2);
        canChangeGoods.put("brandid","");
        canChangeGoods.put("searchvalue","");
        canChangeGoods.put("page",1);
        canChangeGoods.put("pagesize",4);
        canChangeGoods.put("isall",1);
        canChangeGoods.setListener(this);
        if(AccountController.get(this).hasLogined()) {
            canChangeGoods.put("key",AccountController.get(this).getUser().getJpushalias());
            freshGoods.put("key",AccountController.get(this).getUser().getJpushalias());
            NetQueue.getInstance().netRequest(canChangeGoods);
        }
        NetQueue.getInstance().netRequest(freshGoods);
        // The text comes from getForzen() on the current user; because of the check in onCreate,
        // getUser() is reached only when the account reported being logged in.
        mScore.setText(AccountController.get(this).getUser().getForzen());
        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.refreshGoods).setOnClickListener(this);
        findViewById(R.id.canChange).setOnClickListener(this);
    }

    /**
     * Fills one row from the first two entries of data. A null or empty array, or a null first
     * entry, returns before any view is changed, so both slots keep the visibility the layout gave
     * them. A missing or null second entry hides only the second slot with INVISIBLE, so the first
     * slot keeps its position.
     */
    private void inflateChild(View item,final Goods.Data[] data){
        View item1=item.findViewById(R.id.item1);
        View item2=item.findViewById(R.id.item2);
        if(data==null||data.length<=0||data[0]==null) return;
        item1.setVisibility(View.VISIBLE);
        ImageView cover=(ImageView)item1.findViewById(R.id.cover);
        TextView title=(TextView)item1.findViewById(R.id.title);
        TextView fee=(TextView)item1.findViewById(R.id.fee);
        TextView change=(TextView)item1.findViewById(R.id.change);
        title.setText(data[0].name);
        fee.setText(Integer.toString(data[0].points));
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityScoreMall.this,ActivityGoodsDetail.class);
                intent.putExtra("goodsId",data[0].id);
                startActivity(intent);
            }
        });
        // The cover value is appended to the server host to form the image URL, and the launcher
        // icon shows until the image loads.
        Glide.with(this).load("http://mall-api.example"+data[0].cover).placeholder(R.mipmap.ic_launcher).dontAnimate().dontTransform().into(cover);
        if(data.length>=2&&data[1]!=null){
            item2.setVisibility(View.VISIBLE);
            ImageView cover1=(ImageView)item2.findViewById(R.id.cover);
            TextView title1=(TextView)item2.findViewById(R.id.title);
            TextView fee1=(TextView)item2.findViewById(R.id.fee);
            TextView change1=(TextView)item2.findViewById(R.id.change);
            title1.setText(data[1].name);
            fee1.setText(Integer.toString(data[1].points));
            change1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ActivityScoreMall.this,ActivityGoodsDetail.class);
                    intent.putExtra("goodsId",data[1].id);
                    startActivity(intent);
                }
            });
            Glide.with(this).load("http://mall-api.example"+data[1].cover).placeholder(R.mipmap.ic_launcher).dontAnimate().dontTransform().into(cover1);
        }else item2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(this,ActivityGoodsSecond.class);
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.refreshGoods:
                // isAll 0 and 1 match the isall values sent with the tag 1 and tag 2 preview
                // requests.
                intent.putExtra("isAll",0);
                startActivity(intent);
                break;
            case R.id.canChange:
                intent.putExtra("isAll",1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponseListener(Request request, String result) {
        // Replies can arrive after the screen has started closing; returning here avoids filling
        // views of a finishing activity.
        if(isFinishing()) return;
        List<Goods.Data> list=null;
        try {
            Goods goods=gson.fromJson(result,Goods.class);
            // A non-200 status, a missing result or a parse error all leave list null, so nothing
            // is drawn for that reply.
            if(goods.status==200&&goods.result!=null)
            {
                list=goods.result.list;
            }
        }catch (JsonParseException e)
        {
            System.out.println("解析积分商城中商品时异常:"+e.getMessage());
        }
        if(list!=null){
            Goods.Data[] data=new Goods.Data[list.size()];
            for (int i=0;i<data.length;i++)
                data[i]=list.get(i);
           switch ((Integer)request.getTag()){
               case 1:
                   inflateChild(mItem1,data);
                   break;
               case 2:
                   inflateChild(mItem2,data);
                   // Entries 3 and 4 move to the front of a new array for the third row. For
                   // example, with three goods, mItem2 shows data[0] and data[1], and temp holds
                   // data[2] then null. mItem3 then shows one item and hides its second slot. With
                   // two goods or fewer, temp[0] is null and mItem3 is left as it was.
                   Goods.Data[] temp=new Goods.Data[4];
                   if(data.length>=3) temp[0]=data[2];
                   if(data.length>=4) temp[1]=data[3];
                   inflateChild(mItem3,temp);
                   break;
           }
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        // A network error only shows a toast and logs the error; the rows are not changed.
        N.showShort(this,getString(R.string.error_net));
        System.out.println("获取积分商城中的商品时异常:"+error);
    }
}
