/*
 * Makes a RecyclerView work as a three-row picker. The adapter adds a blank row above and below
 * the data, so the first and last items can rest in the middle row. When scrolling stops, a scroll
 * listener snaps the top visible row into line and highlights the middle one of the three rows
 * left in view. It also stores that row's text as the current selection. setAdapter sets the
 * view's height to three times the height of a sample row.
 */
package com.sysavel.android.main.discover.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fastlib.utils.ScreenUtils;
import com.fastlib.widget.DividerItemDecoration;

import java.util.List;

public class SimpleWheel extends RecyclerView{

    private DividerItemDecoration mDividerItemDecoration;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private MyAdapter mAdapter;
    /**
     * Null until a snap finds enough visible rows, and written only by the scroll listener.
     * setData does not clear it.
     */
    private String mCurrentString;

    public SimpleWheel(Context context) {
        super(context);
        init();
    }

    public SimpleWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        this.setLayoutManager(mLayoutManager=new LinearLayoutManager(getContext()));
        this.setItemAnimator(new DefaultItemAnimator());
        this.addItemDecoration(mDividerItemDecoration=new DividerItemDecoration(getContext(), 1));
        this.setAdapter(mAdapter=new MyAdapter());
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //下面几个值都是相对最上端的那个view来说的
                View child=recyclerView.getChildAt(0);
                // Acts only when scrolling is idle, and judges alignment by the first attached
                // child.
                if(newState!=SCROLL_STATE_IDLE||child==null)
                    return;
                int position=recyclerView.getChildAdapterPosition(child);
                int top=child.getTop();
                int bottom=child.getBottom();
                int height=child.getHeight();
                // Runs when scrolling comes to rest, including after its own
                // smoothScrollBy. It snaps the top row to whole-row alignment, then highlights the
                // middle of the three visible rows.
                if((top<0&&bottom>1)||position==0){
                    // More than half hidden scrolls forward by bottom, so the next row becomes the
                    // top. For example height 100 with top -60 scrolls 40. Otherwise it scrolls
                    // back by top, for example -30, to show the partial row in full.
                    if(Math.abs(top)>height/2){
                        //下拉
                        recyclerView.smoothScrollBy(0,bottom);
                        // Child indexes still show the layout from before the animated scroll.
                        // After it, child 1 is on top and child 2 is the middle row, so four
                        // children are needed. With fewer, nothing is highlighted and the
                        // selection stays as it was.
                        if(getChildCount()>=4) {
                            TextView tv = (TextView) getChildAt(0);
                            TextView tv2 = (TextView) getChildAt(1);
                            TextView tv3 = (TextView) getChildAt(2);
                            TextView tv4 = (TextView) getChildAt(3);
                            tv.setTextColor(Color.GRAY);
                            tv2.setTextColor(Color.GRAY);
                            tv4.setTextColor(Color.GRAY);
                            tv3.setTextColor(Color.WHITE);
                            tv.setTextSize(14);
                            tv2.setTextSize(14);
                            tv4.setTextSize(14);
                            tv3.setTextSize(17);
                            mCurrentString=tv3.getText().toString();
                        }
                    }else{
                        //上拉
                        recyclerView.smoothScrollBy(0,top);
                        // Here child 0 stays on top and child 1 is the middle row.
                        if(getChildCount()>=3) {
                            TextView tv = (TextView) getChildAt(0);
                            TextView tv2 = (TextView) getChildAt(1);
                            TextView tv3 = (TextView) getChildAt(2);
                            tv.setTextColor(Color.GRAY);
                            tv3.setTextColor(Color.GRAY);
                            tv2.setTextColor(Color.WHITE);
                            tv.setTextSize(14);
                            tv3.setTextSize(14);
                            tv2.setTextSize(17);
                            mCurrentString=tv2.getText().toString();
                        }
                    }
                }
            }
        });
        this.smoothScrollToPosition(2);
    }

    public void setData(List<String> data){
        mAdapter.setData(data);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Builds a throwaway row with a null parent and measures it. For example a 100 px row
        // makes the wheel 300 px high. This runs for every setAdapter call, including the one in
        // init.
        View v=adapter.createViewHolder(null,0).itemView;
        Point p= ScreenUtils.getSize(v);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, p.y*3));
    }

    public String getCurrentSelected(){
        return mCurrentString;
    }

    public class Holder extends RecyclerView.ViewHolder{

        public Holder(View itemView) {
            super(itemView);
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<Holder>{
        public List<String> mData;

        /**
         * Keeps the caller's list reference as given.
         */
        public void setData(List<String> data){
            mData=data;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv=new TextView(getContext());
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The 40 px padding adds 80 px to every row's height, and so to the wheel's height.
            tv.setPadding(40,40,40,40);
            tv.setGravity(Gravity.CENTER);
            return new Holder(tv);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ((TextView)holder.itemView).setTextColor(Color.GRAY);
            ((TextView)holder.itemView).setTextSize(14);
            // Rows are reused after being highlighted, so color and size are reset first. The
            // first and last positions are the blank rows, and data index = position - 1. For
            // example [A, B, C] gives 5 rows, with A to C at positions 1 to 3.
            if(position==0||position==getItemCount()-1){
                ((TextView)holder.itemView).setText(null);
            }else
                ((TextView)holder.itemView).setText(mData.get(position-1));
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives no rows at all, not even the blank rows.
            return mData==null||mData.isEmpty()?0:mData.size()+2;
        }
    }

}
