/*
 * Contract between the home screen and its presenter: the view gets user-info refresh results plus
 * paging callbacks, and the presenter offers refresh() and more().
 */
package com.sysavel.android.main.me.home;

import com.sysavel.android.app.Protocol;
import com.sysavel.android.bean.UserPublicInfo;

public interface HomeProtocol {
    interface ViewCallback extends Protocol.ViewCallback{
        void onRefreshUserInfoSuccess(UserPublicInfo userPublicInfo);
        void onRefreshFailure(CharSequence message);

        void onMore();
        void onNotMore();
        void onMoreFailure();
    }

    interface Presenter extends Protocol.Presenter<ViewCallback>{
        void refresh();

        void more();
    }
}
