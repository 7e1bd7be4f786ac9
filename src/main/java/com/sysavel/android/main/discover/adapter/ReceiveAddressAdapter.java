/*
 * Shows the signed-in user's delivery addresses from one unpaged request keyed by their push
 * alias. The default address is moved to the top and marked. addData lets a screen append an
 * address locally without a new request, and isMore() reports the inherited paging flag, which a
 * refresh clears.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.view.View;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.discover.bean.Address;
import com.sysavel.android.main.discover.bean.AddressData;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址适配器
 */
public class ReceiveAddressAdapter extends BindingAdapter<AddressData>{

    public ReceiveAddressAdapter(Context context) {
        super(context, R.layout.item_receive_address);
    }

    @Override
    public Request getRequest() {
        if(mRequest!=null)
            return mRequest;
        Request request = new Request("http://api.example/User/GetAddressList");
        request.put("key", AccountController.get(mContext).getUser().getJpushalias());
        return request;
    }

    @Override
    public void binding(int position, AddressData item, OldViewHolder holder) {
        holder.setText(R.id.receiver,"收件人:"+item.truename);
        // The address parts are joined without separators.
        holder.setText(R.id.address, item.province + item.city + item.district + item.address);
        holder.setText(R.id.phone, item.mobile);
        // Visibility is set both ways because a recycled row may have shown the mark before.
        if(item.isdefault==1)
            holder.getView(R.id.defaultAddress).setVisibility(View.VISIBLE);
        else
            holder.getView(R.id.defaultAddress).setVisibility(View.GONE);
    }

    @Override
    public List<AddressData> translate(String content) {
        Gson gson = new Gson();
        try{
            Address address = gson.fromJson(content, Address.class);
            if(address.status==200&&address.result!=null){
                // Only the first default address is moved to the front, e.g. [a, b, c(default), d]
                // becomes [c, a, b, d].
                for(int i=0;i<address.result.size();i++){
                    if(address.result.get(i).isdefault==1){
                        AddressData data = address.result.remove(i);
                        address.result.add(0,data);
                        // Stopping right after the move matters, because the list has shifted and
                        // index i now holds a different item.
                        break;
                    }
                }
                return address.result;
            }
        }catch(JsonParseException e){
            System.out.println("解析收货地址时异常:"+e.getMessage());
        }
        return null;
    }

    @Override
    public void getMoreDataRequest(Request request) {

    }

    @Override
    public void getRefreshDataRequest(Request request) {
        isMore = false;
    }

    public void addData(AddressData data){
        // Null is ignored, and a missing list is created, so this also works before the first
        // load.
        if(data==null)
            return ;
        if(mData==null)
            mData = new ArrayList<>();
        mData.add(data);
        notifyDataSetChanged();
    }

    public boolean isMore(){
        return isMore;
    }
}
