/*
 * Form for adding a shipping address, or editing one when an AddressData is passed in under
 * ARG_ADDRESS. The province and city field is filled either from that record or from the city
 * returned by LocationActivity, with its province looked up in a bundled asset. Commit validates
 * the fields and posts them to a modify or an add endpoint, chosen by whether mData exists. A good
 * reply hands the first returned address back to the caller and closes the page.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.location.LocationActivity;
import com.sysavel.android.main.discover.bean.Address;
import com.sysavel.android.main.discover.bean.AddressData;
import com.sysavel.android.main.discover.bean.Province;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddReceiveAddress extends AppCompatActivity implements View.OnClickListener,Listener {
    /**
     * The extra under this key is a Parcelable AddressData, not a plain id.
     */
    public static final String ARG_ADDRESS="id";//如果有，页面将布置成修改地址，而不是添加
    public static final String ARG_DEFAULT="isdefault";//是否为默认
    public static final String RES_ADDRESS="address";//返回的地址信息
    /**
     * Put in the result only in edit mode, always as true.
     */
    public static final String RES_EDIT="edit";//如果此字段不为空，供客户端识别页面状态（编辑、添加）
    /**
     * A null value means add mode; ifChangeAddress sets it once from the intent.
     */
    private AddressData mData;//编辑的地址信息
    private EditText mReceiver;
    private EditText mPhone;
    private TextView mLocation;
    private EditText mAddress;
    private Gson gson=new Gson();
    private LoadingDialog mLoading;//加载数据对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        mLoading=new LoadingDialog();
        init();
    }

    private void init(){
        mReceiver= (EditText) findViewById(R.id.receiver);
        mPhone= (EditText) findViewById(R.id.phone);
        mLocation= (TextView) findViewById(R.id.location);
        mAddress= (EditText) findViewById(R.id.address);

        findViewById(R.id.position).setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
        ifChangeAddress();
    }

    //如果进入时候带的有参数，表明是更改地址
    private void ifChangeAddress(){
        mData=getIntent().getParcelableExtra(ARG_ADDRESS);
        if(mData!=null){
            mReceiver.setText(mData.truename);
            mPhone.setText(mData.mobile);
            // Writes the "province city" form with one space, which addAddress later splits.
            mLocation.setText(mData.province+" "+mData.city);
            mAddress.setText(mData.address);
        }
    }

    private void addAddress(){
        String name=mReceiver.getText().toString();
        String phone=mPhone.getText().toString();
        String provinceWithCity=mLocation.getText().toString();
        String address=mAddress.getText().toString();
        // Fields are checked in order, and only the first empty one gets an error and focus before
        // the method returns.
        if(TextUtils.isEmpty(name)){
            mReceiver.setError("收件人不能空");
            mReceiver.requestFocus();
        }else if(TextUtils.isEmpty(phone)){
            mPhone.setError("手机号不能空");
            mPhone.requestFocus();
        }else if(TextUtils.isEmpty(provinceWithCity)){
            mLocation.setError("省市区不能空");
            mLocation.requestFocus();
        }else if(TextUtils.isEmpty(address)){
            mAddress.setError("详细地址不能空");
            mAddress.requestFocus();
        }else{
            // The dialog stays up until one of the two listener callbacks dismisses it.
            mLoading.show(getSupportFragmentManager(),"loading");
            Request r;
            if(mData!=null){
                r=new Request("http://app.example/User/ModifyAddress");
                r.put("addressid",Long.toString(mData.id));
            }else
                r=new Request("http://app.example/User/AddAddress");

            r.put("key", AccountController.get(this).getUser().getJpushalias());
            r.put("truename",name);
            r.put("mobile",phone);
            // The split happens at the first space, so "Guangdong Shenzhen" gives province
            // "Guangdong" and city "Shenzhen", and " Shenzhen" gives an empty province.
            r.put("province",provinceWithCity.substring(0,provinceWithCity.indexOf(' ')));
            r.put("city",provinceWithCity.substring(provinceWithCity.indexOf(' ')+1));
            r.put("address",address);
            // In add mode the boolean extra is sent as 1 or 0; edits resend the stored value
            // unchanged.
            if(mData==null)//如果是添加地址
                r.put("isdefault",getIntent().getBooleanExtra(ARG_DEFAULT,false)?1:0);
            else
                r.put("isdefault",mData.isdefault);
            r.setListener(this);
            NetQueue.getInstance().netRequest(r);
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // The request code is not checked; any OK result is read as a city pick from
        // LocationActivity.
        if(resultCode==RESULT_OK){
            Map<String,String> map=new HashMap<>();
            String city=data.getStringExtra("city");
            Type type=new TypeToken<List<Province>>(){}.getType();
            try {
                // The asset is parsed on every pick into a city-name to province-name map, so the
                // province is found by the city's name alone.
                InputStream in=getAssets().open("LocList.json");
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                byte[] temp=new byte[1024];
                int len;
                // Copies the stream in 1 KB chunks; toString then decodes it with the platform
                // default charset.
                while((len=in.read(temp))!=-1)
                    baos.write(temp,0,len);
                List<Province> list=gson.fromJson(baos.toString(),type);
                for(Province province:list){
                    if(province.city!=null){
                        for(Province.City child:province.city)
                            map.put(child.name,province.name);
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (JsonParseException e){
                e.printStackTrace();
            }
            // If the city is not found, or reading or parsing failed, the province is empty and
            // the text becomes " city", which the split in addAddress reads as an empty province.
            String province=map.get(city);
            if(province==null)province="";
            mLocation.setText(province+" "+city);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.position:
                startActivityForResult(new Intent(this, LocationActivity.class),1);
                break;
            case R.id.commit:
                addAddress();
                break;
        }
    }

    @Override
    public void onResponseListener(Request request, String result) {
        // Dismissed before parsing so that no outcome leaves the dialog showing.
        mLoading.dismiss();
        try{
            Address br=gson.fromJson(result,Address.class);
            // Success needs status 200 and at least one address; the first one is returned, and
            // any other reply keeps the form open for a retry.
            if(br.status==200&&br.result!=null&&br.result.size()>0){
                Intent intent=new Intent();
                intent.putExtra(RES_ADDRESS,br.result.get(0));
                if(mData!=null)
                    intent.putExtra(RES_EDIT,true);
                setResult(RESULT_OK,intent);
                finish();
            }else
                N.showShort(this,"保存地址失败");
        }catch (JsonParseException e){
            System.out.println();
            N.showShort(this,"保存地址失败");
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        // The form stays filled after a network error, so the user can commit again.
        mLoading.dismiss();
        System.out.println("增加收货地址时异常:"+error);
        N.showShort(this,getString(R.string.error_net));
    }

}
