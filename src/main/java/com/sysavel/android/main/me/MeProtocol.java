/*
 * Contract between the profile screen and its presenter: the view asks for data with refresh, and
 * the presenter answers through onRefresh with a User.
 */
package com.sysavel.android.main.me;

import android.content.Context;

import com.sysavel.android.app.Protocol;
import com.sysavel.android.bean.User;

public interface MeProtocol {

    interface ViewCallback extends Protocol.ViewCallback{
        void onRefresh(User user);
    }

    interface Presenter extends Protocol.Presenter<ViewCallback>{
        void refresh(Context context);
    }
}
