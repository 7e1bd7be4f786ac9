/*
 * Pairs the club presenter, which loads company info, with the view callback that receives either
 * the company or a failure message.
 */
package com.sysavel.android.main.club.me.club;

import com.sysavel.android.app.Protocol;
import com.sysavel.android.bean.CompanyInfo;

/**
 * MVP协议接口类
 */
public interface MeClubProtocol {
  interface Presenter extends Protocol.Presenter<ViewCallback> {
    void loadCompany();
  }

  interface ViewCallback extends Protocol.ViewCallback {
    void onCompany(CompanyInfo companyInfo);

    void onCompanyFailure(CharSequence message);
  }
}
