/*
 * Abstract contract for a loading strategy that Loader drives. The pre-hooks prepare the status
 * and content views before a fetch. Load and reload fetch the data and report through Callback.
 * hasContentView lets a component reject views it cannot handle.
 */
package com.sysavel.android.common.content;

import android.os.Bundle;
import android.view.View;

/**
 * 数据加载组件
 *
 * @see ContentLoadingComponent
 */
public abstract class Component {
    public abstract void onLoad(View statusView, View contentView, Bundle args, Callback callback);

    public abstract void onReload(View statusView, View contentView, Bundle args, Callback callback);

    public abstract void onPreReload(View statusView, View contentView, Bundle args);

    public abstract void onPreLoad(View statusView, View contentView, Bundle args);


    /**
     * @param statusView  显示加载状态的View，如 加载失败显示提示文字、红十字况位符，显示加载进度
     * @param contentView 显示数据的View，如 用于显示文章详情、评论列表
     * @return statusView和contentView是否符合该组件的要求
     */
    public abstract boolean hasContentView(View statusView, View contentView);

    /**
     * Loader passes one implementation for first loads and a separate one for reloads.
     */
    public interface Callback {

        void onLoaded();

        /**
         * 加载失败时回调
         *
         * @param errorMsg 错误信息，在子类由Throwable类转化而来
         */
        void onLoadFail(String errorMsg);
    }
}
