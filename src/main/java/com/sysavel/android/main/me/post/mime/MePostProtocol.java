/*
 * Contract between the post list screen and its presenter: the view asks for a refresh or the next
 * page, and the presenter answers through the result callbacks declared here.
 */
package com.sysavel.android.main.me.post.mime;

import android.content.Context;

import com.sysavel.android.app.Protocol;
import com.sysavel.android.bean.MyPost;

import java.util.List;

public interface MePostProtocol {
    interface Presenter extends Protocol.Presenter<ViewCallback> {
        void refresh(Context context);

        void more(Context context);
    }

    interface ViewCallback extends Protocol.ViewCallback {
        void onRefresh(List<MyPost> posts);
        void onRefreshFailure(CharSequence message);
        void onMore(List<MyPost> posts);
        void onNotMore();
        void onMoreFailure(CharSequence message);
    }
}
