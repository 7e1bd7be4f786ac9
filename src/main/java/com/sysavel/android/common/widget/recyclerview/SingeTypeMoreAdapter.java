/*
 * Adapts MoreAdapter to a list with one kind of content item. A single module of type SINGE_TYPE
 * holds the data, and subclasses create and bind its views. Whenever that module is replaced, the
 * footer status module is put back in front of it. Replacement goes through setModule, because
 * addModule is blocked.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 接口更加方便的单类型适配器抽象
 */
public abstract class SingeTypeMoreAdapter<VH extends RecyclerView.ViewHolder,T>extends MoreAdapter{
    public final static int SINGE_TYPE=0;

    private ModuleAdapter.Module<T> mModule;

    public SingeTypeMoreAdapter(){
        mModule=new ModuleAdapter.Module<>(SINGE_TYPE);
        // loadModule runs from the constructor, so an override runs before the subclass's own
        // field initializers.
        loadModule();
    }

    protected void loadModule(){
        setModule(mModule);
    }

    /**
     * recyclerView相关接口实现
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because only one content type exists.
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes onCreateItemViewHolder returned a VH; any other holder type fails here
        // with ClassCastException.
        onBindItemViewHolder((VH) holder, position);
    }

    protected void setModule(ModuleAdapter.Module module){
        // The footer module is fetched before clearing so it can be re-added, and the content
        // module is added through super because this class's addModule throws.
        ModuleAdapter.Module<Status> statusModule=_getFooterModule();
        getItemManager().clearModule();
        _addModule(statusModule);
        super.addModule(module);
        mModule=module;
        notifyDataSetChanged();
    }

    public ModuleAdapter.Module<T> getModule(){
        return mModule;
    }

    @Override
    @Deprecated
    public void addModule(ModuleAdapter.Module module) {
        throw new UnsupportedOperationException("请使用setModule");
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public abstract void onBindItemViewHolder(VH holder,int position);
}
