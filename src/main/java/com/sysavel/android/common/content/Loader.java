/*
 * Drives a Component through loading and reloading, keeping its own copy of the arguments and
 * whether a first load has succeeded. Each load call runs the matching pre-hook and then the load
 * method. After a successful first load, later calls take the reload path with a callback that
 * only logs failures. A failed first load leaves the next call on the first-load path.
 */
package com.sysavel.android.common.content;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.security.InvalidParameterException;

public class Loader {
    private static final String TAG = "Loader";

    private View mStatusView;
    private View mContentView;
    private Component.Callback mLoadCallback;
    private Component.Callback mReloadCallback;
    private Bundle mArgs;
    private Component mComponent;
    private boolean loaded = false;

    public Loader(View statusView, View contentView, Bundle args, Component component) {
        this.mStatusView = statusView;
        this.mContentView = contentView;
        this.mComponent = component;
        this.mLoadCallback = new LoadCallback();
        this.mReloadCallback = new ReloadCallback();
        // Copies the arguments so later changes to the caller's bundle do not reach the component;
        // null arguments give an empty bundle.
        this.mArgs = new Bundle();
        if (args != null) {
            mArgs.putAll(args);
        }

        // Rejects unsuitable views up front, for example a plain View as the status view for a
        // ContentLoadingComponent.
        if (!this.mComponent.hasContentView(mStatusView, mContentView)) {
            throw new InvalidParameterException("statusView和contentView不符合Config中限定的View条件");
        }
    }

    public void load() {
        // loaded is set only when LoadCallback runs, so a second call before the first load
        // finishes also takes the first-load path.
        if (!loaded) {
            mComponent.onPreLoad(mStatusView, mContentView, mArgs);
            mComponent.onLoad(mStatusView, mContentView, mArgs, mLoadCallback);
        } else {
            mComponent.onPreReload(mStatusView, mContentView, mArgs);
            mComponent.onReload(mStatusView, mContentView, mArgs, mReloadCallback);
        }
    }

    class ReloadCallback implements Component.Callback {

        /**
         * A successful reload changes nothing, since loaded is already true.
         */
        @Override
        public void onLoaded() {
        }

        @Override
        public void onLoadFail(String errorMsg) {
            Log.e(TAG, String.valueOf(errorMsg));
        }
    }

    class LoadCallback implements Component.Callback {
        @Override
        public void onLoaded() {
            loaded = true;
        }

        @Override
        public void onLoadFail(String errorMsg) {
            loaded = false;
            Log.e(TAG, String.valueOf(errorMsg));
        }
    }
}
