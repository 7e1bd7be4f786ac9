/*
 * Makes a button that acts as a selectable tab, showing one of two registered background drawables
 * for its checked and unchecked states. Callers register both drawables with addStateDrawable,
 * then use setState or a click, which runs the caller's listener and then marks the button
 * checked.
 */
package com.sysavel.android.main.moments.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 动感日志界面按钮
 */
public class CustomTabButton extends Button
{
    /**
     * Index 0 holds the checked background and index 1 the unchecked one; both stay 0 until
     * addStateDrawable fills them.
     */
    private int[] mDrawables=new int[2];
    private boolean isChecked;

    public CustomTabButton(Context context)
    {
        super(context);
    }

    public CustomTabButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener l)
    {
        // Wraps the caller's listener so every click also checks this button after the listener
        // has run.
        OnClickListener listem=new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                l.onClick(v);
                setState(true);
                changeState();
            }
        };
        super.setOnClickListener(listem);
    }

    /**
     * 设置状态
     * @param state true选中 false反选
     */
    public void setState(boolean state)
    {
        // Updates the flag first because changeState reads it to pick the drawable.
        isChecked=state;
        changeState();
    }

    private void changeState()
    {
        if(isChecked)
            setBackgroundResource(mDrawables[0]);
        else
            setBackgroundResource(mDrawables[1]);
    }

    /**
     * 添加样式背景
     * @param draId 背景
     * @param selected true选中背景 false反选背景
     */
    public void addStateDrawable(@DrawableRes int draId,boolean selected)
    {
        if(selected)
            mDrawables[0]=draId;
        else
            mDrawables[1]=draId;
    }
}
