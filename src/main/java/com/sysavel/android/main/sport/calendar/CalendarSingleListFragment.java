/*
 * Serves as the shared base for the year, month and week lists of sport records. Each subclass
 * names its grouping through groupBy(). The refresh controller built here requests the asked-for
 * page of the logged-in user's records, grouped that way. When no user is logged in it returns an
 * observable that emits nothing.
 */
package com.sysavel.android.main.sport.calendar;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.SportRecord;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.page.SingleListFragment;

import rx.Observable;

abstract public class CalendarSingleListFragment extends SingleListFragment<SportRecord> {

    private AccountController mAccountController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is fetched here and read in onRequestRefresh, so refreshes must not begin
        // before onCreate has run.
        mAccountController = AccountController.get(getContext());
    }

    @Override
    protected int getMinSize() {
        return 10;
    }

    @Override
    protected RefreshPageController<SportRecord> onCreateRefreshPageController() {
        return new RefreshPageController<SportRecord>() {
            @Override
            public Observable<Result<Page<SportRecord>>> onRequestRefresh(Context context, int page) {
                Observable<Result<Page<SportRecord>>> sportRecord;
                if (mAccountController.hasLogined()) {
                    User user = mAccountController.getUser();
                    // The last argument, 2, is the page size, matching the size DayFragment passes
                    // to the same call.
                    sportRecord = Server.getSportService().getSportRecord(user.getJpushalias(), groupBy(), page, 2);
                } else {
                    // An empty observable completes at once with no items, so the list gets no
                    // records.
                    sportRecord = Observable.empty();
                }
                return sportRecord;
            }
        };
    }

    abstract protected String groupBy();
}
