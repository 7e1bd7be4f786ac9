/*
 * Lists the user's receiving addresses in a pull-to-refresh ListView, where they can be picked,
 * added, edited, set as default or deleted. A tap returns the tapped address to the caller as the
 * activity result, or, in config mode, opens the same action menu as a long press. Set-default and
 * delete go to the server through NetQueue with this activity as listener, and every parsed reply
 * reloads the adapter. Deleting the address whose id came in through ARG_SELECT also posts an
 * EventDeleteSelectAddress. Adding and editing happen in ActivityAddReceiveAddress, and the result
 * comes back through onActivityResult.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.main.discover.adapter.ReceiveAddressAdapter;
import com.sysavel.android.main.discover.bean.AddressData;
import com.sysavel.android.main.discover.bean.EventDeleteSelectAddress;
import com.fastlib.app.EventObserver;
import com.fastlib.app.FastDialog2;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 收货地址界面
 */
public class ActivityReceiveAddressList extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,Listener{
    public static final String ARG_CONFIG="config";//配置模式,如果此地址页面是作为配置地址则用这个
    public static final String ARG_SELECT="select";//the id of the address the calling screen shows, -1 for none
    private SwipeRefreshLayout mRefresh;
    private ListView mList;
    private ReceiveAddressAdapter mAdapter;
    /**
     * Stays -1 when the caller passes no ARG_SELECT; it is compared against address ids when a
     * delete is requested.
     */
    private long mSelectAddress=-1;
    private boolean isRequestDeleteSelect;//若删除的项正好为选中的项将置true值
    private Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address);
        init();
    }

    private void init(){
        mRefresh=(SwipeRefreshLayout)findViewById(R.id.refresh);
        mList=(ListView)findViewById(R.id.list);
        mSelectAddress=getIntent().getLongExtra(ARG_SELECT,-1);
        View empty=findViewById(R.id.empty);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.addAddress).setOnClickListener(this);
        ((TextView)empty.findViewById(R.id.empty_txt)).setText(getString(R.string.empty_address));
        mList.setAdapter(mAdapter=new ReceiveAddressAdapter(this));
        mList.setOnItemClickListener(this);
        mList.setOnItemLongClickListener(this);
        mList.setEmptyView(empty);
        mAdapter.setRefreshLayout(mRefresh);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.refresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes (1 for add, 2 for edit) are handled alike: the returned "edit" extra
        // decides whether the whole list is reloaded or the returned address is just appended.
        if(resultCode==RESULT_OK&& data !=null)
        {
            AddressData address=data.getParcelableExtra("address");
            if(data.getBooleanExtra("edit",false)) {
                mRefresh.setRefreshing(true);
                mAdapter.refresh();
            }else mAdapter.addData(address);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.addAddress://添加收货地址
                Intent intent=new Intent(this,ActivityAddReceiveAddress.class);
                // The new address is flagged as default only when the adapter holds no items and
                // isMore() reports false, that is, when it would be the first address.
                intent.putExtra("isdefault",mAdapter.getCount()<=0&&!mAdapter.isMore());
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In config mode a tap behaves like a long press and shows the action menu instead of
        // returning a selection.
        if(getIntent().getBooleanExtra(ARG_CONFIG,false)) onItemLongClick(parent,view,position,id);
        else {
            AddressData address = mAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("address", address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final AddressData address = mAdapter.getItem(position);
        // Menu index 0 sets the default, 1 opens the editor and 2 deletes; only 0 and 2 build a
        // request, so r stays null when editing and nothing is sent.
        FastDialog2.showListDialog(new String[]{"设置为默认收货地址","编辑","删除"}).show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Request r=null;
                switch (which){
                    case 0:
                        r = new Request("http://mall-api.example/User/SetAddressIsDefault");
                        break;
                    case 1:
                        Intent intent=new Intent(ActivityReceiveAddressList.this,ActivityAddReceiveAddress.class);
                        intent.putExtra("id",address);
                        startActivityForResult(intent,2);
                        break;
                    case 2:
                        r=new Request("http://mall-api.example/User/DeleteAddress");
                        // Recorded here because the response callback only sees the request URL,
                        // not which address was deleted.
                        isRequestDeleteSelect = address.id==mSelectAddress;
                        break;
                }
                if(r!=null){
                    // Both server calls identify the user by the account's getJpushalias() value
                    // under "key", and the address by its id as a decimal string.
                    r.put("key", AccountController.get(ActivityReceiveAddressList.this).getUser().getJpushalias());
                    r.put("addressid", Long.toString(address.id));
                    r.setListener(ActivityReceiveAddressList.this);
                    NetQueue.getInstance().netRequest(r);
                }
            }
        });
        return true;
    }

    @Override
    public void onResponseListener(Request request, String result) {
        try {
            BaseResult br=gson.fromJson(result,BaseResult.class);
            if(br.status==200) {
                // The URL is what tells a delete reply from a set-default reply, since both use
                // this same listener.
                if(request.getUrl().equals("http://mall-api.example/User/DeleteAddress")) {
                    if (isRequestDeleteSelect)
                        EventObserver.getInstance().sendLocalEvent(new EventDeleteSelectAddress());
                }
            }else N.showShort(this,br.errstring);
            // Reached on success and on a non-200 status alike, so the list re-syncs with the
            // server after every parsed reply; a parse failure skips the reload.
            mRefresh.setRefreshing(true);
            mAdapter.refresh();
        }catch (JsonParseException e)
        {
            System.out.println("收货地址列表界面解析异常:"+e.getMessage());
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        N.showShort(this,getString(R.string.error_net));
        System.out.println("收货地址列表界面网络异常:"+error);
    }
}
