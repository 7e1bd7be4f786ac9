/*
 * A presenter kept as a child fragment that holds the attached view callback. On refresh it passes
 * the account controller's current user to that callback. attach must come before refresh, and
 * refresh does nothing when there is no user.
 */
package com.sysavel.android.main.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;

public class MePresenter extends Fragment implements MeProtocol.Presenter{

    private MeProtocol.ViewCallback mViewCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void attach(MeProtocol.ViewCallback viewCallback) {
        mViewCallback=viewCallback;
    }

    @Override
    public void refresh(Context context) {
        User u= AccountController.get(context).getUser();
        if(u!=null) mViewCallback.onRefresh(u);
    }
}
