/*
 * Places text chips left to right with a fixed gap, starting a new row when the next chip would
 * pass the right padding edge. addString appends chips whose clicks report their index to the
 * listener. onMeasure sizes the group from those rows, and onLayout places the children with the
 * same rule.
 */
package com.sysavel.android.main.moments.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

/**
 * 自动换行的标签容器,子view从左到右排列,一行放不下时换到下一行
 */
public class AutofitGridView extends ViewGroup {
    /**
     * Gap in pixels between chips and between rows: 5dp, e.g. 10px at density 2.
     */
    private int mSpace;
    private AdapterView.OnItemClickListener mListener;

    public AutofitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace=(int)(5*context.getResources().getDisplayMetrics().density);
    }

    /**
     * 每个字符串用layout生成一个TextView追加到末尾,list可为null
     */
    public void addString(@LayoutRes int layout, List<String> list){
        if(list==null)
            return;
        LayoutInflater inflater=LayoutInflater.from(getContext());
        for(String s:list){
            // The layout's root must be a TextView or the cast throws.
            TextView tv=(TextView)inflater.inflate(layout,this,false);
            tv.setText(s);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        // Read at click time, so it is the chip's current index; the id passed
                        // equals it and the AdapterView is null.
                        int position=indexOfChild(v);
                        mListener.onItemClick(null,v,position,position);
                    }
                }
            });
            addView(tv);
        }
    }

    /**
     * 点击某项时回调,view为被点击的TextView,position为其下标
     */
    public void setOnItemListener(AdapterView.OnItemClickListener listener){
        mListener=listener;
    }

    public TextView findViewByPosition(int position){
        return (TextView)getChildAt(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth=MeasureSpec.getSize(widthMeasureSpec);
        boolean unlimited=MeasureSpec.getMode(widthMeasureSpec)==MeasureSpec.UNSPECIFIED;
        int available=maxWidth-getPaddingLeft()-getPaddingRight();
        int x=0,lineHeight=0,height=0,usedWidth=0;
        for(int i=0;i<getChildCount();i++){
            View child=getChildAt(i);
            if(child.getVisibility()==GONE)
                continue;
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
            int w=child.getMeasuredWidth();
            // An unspecified width never wraps. x>0 keeps an oversize chip from leaving an empty
            // row. With 100px free and a 10px gap, chips of 40 and 40 end at x=100, so a 30px chip
            // starts row two.
            if(!unlimited&&x>0&&x+w>available){
                height+=lineHeight+mSpace;
                x=0;
                lineHeight=0;
            }
            x+=w+mSpace;
            // x carries a trailing gap, removed here when noting the widest row.
            usedWidth=Math.max(usedWidth,x-mSpace);
            lineHeight=Math.max(lineHeight,child.getMeasuredHeight());
        }
        // Adds the last row, which the loop never closes; no visible children leaves only padding.
        height+=lineHeight+getPaddingTop()+getPaddingBottom();
        int width=usedWidth+getPaddingLeft()+getPaddingRight();
        setMeasuredDimension(resolveSize(width,widthMeasureSpec),resolveSize(height,heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually assigned.
        int available=r-l-getPaddingLeft()-getPaddingRight();
        int x=0,y=getPaddingTop(),lineHeight=0;
        for(int i=0;i<getChildCount();i++){
            View child=getChildAt(i);
            if(child.getVisibility()==GONE)
                continue;
            int w=child.getMeasuredWidth();
            int h=child.getMeasuredHeight();
            if(x>0&&x+w>available){
                y+=lineHeight+mSpace;
                x=0;
                lineHeight=0;
            }
            child.layout(getPaddingLeft()+x,y,getPaddingLeft()+x+w,y+h);
            x+=w+mSpace;
            lineHeight=Math.max(lineHeight,h);
        }
    }
}
