/*
 * Loads the signed-in user's company info on a new thread and hands the result to the attached
 * view callback on the main thread. It is a Fragment with no view, so its lifetime follows its
 * host, and onDestroy drops the pending request.
 */
package com.sysavel.android.main.club.me.club;

import android.support.v4.app.Fragment;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.CompanyInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的俱乐部
 */
public class MeClubPresenter extends Fragment implements MeClubProtocol.Presenter {
  private MeClubProtocol.ViewCallback mViewCallback;

  private Subscription mCompanySubscription;

  @Override
  public void attach(MeClubProtocol.ViewCallback viewCallback) {
    mViewCallback = viewCallback;
  }

  @Override
  public void loadCompany() {
    final AccountController accountController = AccountController.get(getContext());
    // When the user is not logged in, no request is made and the failure message is sent at once
    // instead.
    if (accountController.hasLogined()) {
      mCompanySubscription = accountController.getCompanyInfo()
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<CompanyInfo>() {
            @Override
            public void call(CompanyInfo companyResult) {
              // A null result is reported as a failed fetch rather than passed on, so onCompany
              // never receives null from here.
              if (companyResult == null) {
                mViewCallback.onCompanyFailure("获取俱乐部信息失败");
              } else {
                mViewCallback.onCompany(companyResult);
              }
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              mViewCallback.onCompanyFailure("连接服务器异常");
            }
          });
    } else {
      mViewCallback.onCompanyFailure("账户未登录");
    }
  }

  @Override
  public void onDestroy() {
    // Unsubscribing stops a late result from reaching a callback whose views are gone. The field
    // is still null if loadCompany never subscribed.
    if (mCompanySubscription != null) {
      mCompanySubscription.unsubscribe();
    }
    super.onDestroy();
  }
}
