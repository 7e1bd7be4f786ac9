/*
 * Feeds a list of four fixed sections: hiking, running, cycling and climbing recommendations. Each
 * shows a title, the current city and a horizontal RecyclerView of groups from
 * RecommendGroupItemAdapter. Rows are recycled through Holder, which remembers the section its
 * inner adapter was built for and the refresh round it last saw. setLocation and refresh both
 * redraw the list, and getView then reloads only the inner lists whose city or refresh round is
 * out of date.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysavel.android.R;

/**
 *
 * 推荐的运动团
 */
public class RecommendGroupAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * The constructor replaces this with its argument, so the default only stands until then.
     */
    private String mCity = "浙江 杭州";
    /**
     * Raised by refresh(). An already-built inner list whose holder saw a lower count reloads on
     * its next bind.
     */
    private int mRefreshCount = 0;

    /**
     * Holds the per-row views plus bookkeeping. builtFor is the section the inner adapter serves
     * (-1 before the first build), and refreshCount is the mRefreshCount it last matched.
     */
    public static class Holder {
        public TextView title;
        public TextView position;
        public RecyclerView recycler;
        public int builtFor = -1;
        public int refreshCount;
    }

    public RecommendGroupAdapter(Context context,String city){
        mContext = context;
        mCity = city;
    }

    /**
     * The new city reaches each inner list on its next bind, through getView.
     */
    public void  setLocation(String city){
        mCity = city;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The count is always the four sections; getItem and getItemId carry no data.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group,null);
            Holder tag = new Holder();
            tag.position = (TextView)convertView.findViewById(R.id.position);
            tag.recycler = (RecyclerView)convertView.findViewById(R.id.horizontalList);
            tag.title = (TextView)convertView.findViewById(R.id.title);
            convertView.setTag(tag);
        }
        Holder tag = (Holder)convertView.getTag();
        switch(position){
            case 0:
                tag.title.setText("推荐徒步团");
                break;
            case 1:
                tag.title.setText("推荐跑团");
                break;
            case 2:
                tag.title.setText("推荐骑行团");
                break;
            case 3:
                tag.title.setText("推荐登山团");
                break;
        }
        tag.position.setText(mCity);
        // The first bind of this view, or a bind for another section, builds the horizontal list.
        // Later binds for the same section reuse its inner adapter.
        if(tag.recycler.getAdapter()==null || tag.builtFor!=position){
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            tag.recycler.setLayoutManager(llm);
            tag.recycler.setAdapter(new RecommendGroupItemAdapter(position,mCity));
            tag.builtFor = position;
        }else{
            RecommendGroupItemAdapter adapter = (RecommendGroupItemAdapter)tag.recycler.getAdapter();
            // The inner request's current city is compared with mCity. On a change, the new city
            // is put in and the list reloads.
            String city = adapter.mRequest.getParams().get("city");
            if(!mCity.equals(city)){
                adapter.mRequest.put("city", mCity);
                adapter.refresh();
            }else{
                // Example: after one refresh() mRefreshCount is 1 while this holder still holds 0,
                // so the list reloads once and then stores 1.
                if(tag.refreshCount!=mRefreshCount){
                    adapter.refresh();
                }
            }
        }
        // This is recorded on fresh builds too, so a just-built list is not reloaded on its next
        // bind.
        tag.refreshCount = mRefreshCount;
        return convertView;
    }

    public void refresh(){
        // Bumping the counter instead of reloading here lets each visible row reload when it is
        // rebound.
        mRefreshCount++;
        notifyDataSetChanged();
    }
}
