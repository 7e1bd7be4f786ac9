// Replacement for FastLib's OldViewHolder, written for this project from its callers in this tree.
package com.fastlib.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The view holder of a list row (ListView/BaseAdapter style). It is kept as the row view's tag and
 * caches the child views found by id.
 */
public class OldViewHolder {
    private View mConvertView;
    private SparseArray<View> mViews = new SparseArray<>();

    private OldViewHolder(View convertView) {
        mConvertView = convertView;
        mConvertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or a new row inflated from layoutId.
     */
    public static OldViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof OldViewHolder)
            return (OldViewHolder) convertView.getTag();
        return new OldViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = mViews.get(id);
        if (v == null) {
            v = mConvertView.findViewById(id);
            mViews.put(id, v);
        }
        return (T) v;
    }

    public void setText(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
    }

    public View getConvertView() {
        return mConvertView;
    }
}
