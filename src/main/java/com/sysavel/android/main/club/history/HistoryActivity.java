/*
 * Lists company rankings for one chosen week of one chosen year, filtered by search text. The
 * selected year and week live as Integer tags on the two picker views. initSearchValue sets them
 * to the current year and week, the picker dialogs overwrite them, and every reload reads them
 * back to build the request's date range. A search submit or a picker choice calls refresh, which
 * starts the paging controller. The EmptyAdapterDataObservable reports back through onEmpty when
 * the list's emptiness changes.
 */
package com.sysavel.android.main.club.history;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.CompanyRank;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.PickDialogFragment;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.DeleteEditText;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.DashedItemDecoration;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.main.club.CompanyAdapter;
import com.sysavel.android.util.DateTimeUtil;
import com.sysavel.android.util.SoftKeyBoardUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class HistoryActivity extends AppCompatActivity implements EmptyAdapterDataObservable.Callback {
    @BindView(R.id.year_tv)
    TextView mDateTv;
    @BindView(R.id.week_tv)
    TextView mWeekTv;
    @BindView(R.id.search_edit)
    DeleteEditText searchEdit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.year_pick_view)
    LinearLayout yearPickView;
    @BindView(R.id.week_pick_view)
    LinearLayout weekPickView;

    /**
     * The picker dialogs are kept so that opening one again first dismisses the previous dialog.
     */
    private PickDialogFragment mYearPickFragment;
    private PickDialogFragment mWeekPickFragment;
    private EmptyAdapterDataObservable mEmptyAdapterDataObservable;

    /**
     * Request callback for the paging controller: given a page number, it returns the observable
     * that loads that page of rankings.
     */
    private RefreshPageController<CompanyRank> mRankRefreshPageController = new RefreshPageController<CompanyRank>() {
        @Override
        public rx.Observable<Result<Page<CompanyRank>>> onRequestRefresh(Context context, int pageNo) {
            AccountController accountController = AccountController.get(context);
            // Without a logged-in user it returns Observable.empty(), which completes without
            // emitting a page, so no request is sent.
            if (accountController.hasLogined()) {
                String value = searchEdit.getText().toString();
                User user = accountController.getUser();
                // The tags are unboxed to int, so they must be set before any refresh. onCreate
                // calls initSearchValue before the controller is set up.
                int week = (int) weekPickView.getTag();
                int year = (int) yearPickView.getTag();
                // getMinAndMaxDate returns two calendars. The first becomes minDate and the second
                // maxDate, both formatted as yyyy-MM-dd HH:mm:ss.
                Calendar[] arr = DateTimeUtil.getMinAndMaxDate(year, week);
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String minDate = df.format(arr[0].getTime());
                String maxDate = df.format(arr[1].getTime());
                // The page size 20 here matches the 20 passed to setup in onCreate, so change the
                // two together.
                return Server.getClubService().getMyCompanyRankList(user.getJpushalias(), minDate, maxDate, value, pageNo, 20);
            } else {
                return Observable.empty();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_history_act);
        ButterKnife.bind(this);
        // Must run before the controller is set up, because every request reads the tags set here.
        initSearchValue();
        CompanyAdapter companyAdapter = new CompanyAdapter();
        mEmptyAdapterDataObservable = new EmptyAdapterDataObservable(this, companyAdapter);
        // The observer watches this adapter's data and calls back onEmpty on this activity.
        companyAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DashedItemDecoration itemDecoration = new DashedItemDecoration(this, 1, 0, getResources().getColor(R.color.line));
        recyclerView.addItemDecoration(itemDecoration);
        mRankRefreshPageController.setup(swipeRefreshLayout, recyclerView, companyAdapter, 20);
        // Only the IME search action triggers a reload and hides the keyboard. Returning false for
        // other actions leaves them to the default handling.
        searchEdit.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            refresh();
                            SoftKeyBoardUtils.hideSoftKeyboard(v);
                            return true;
                        }
                        return false;
                    }
                });
    }

    private void refresh() {
        // Posting to the layout runs the spinner and the reload after the current callback
        // returns. So when a year choice also calls initSearchValue, the tags are already reset
        // before the request reads them.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                mRankRefreshPageController.refresh();
            }
        });
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.year_pick_view)
    public void onYearPickClick(View view) {
        if (mYearPickFragment != null)
            mYearPickFragment.dismiss();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        List<String> list = new ArrayList<>();
        final int minYear = 1970;

        // The list counts from the current year down to 1970, newest first. If the year is Y, it
        // has Y - 1970 + 1 entries and index 0 is Y.
        for (int i = year; i >= minYear; i--) {
            list.add(String.valueOf(i));
        }
        mYearPickFragment = PickDialogFragment.newInstance(list);
        mYearPickFragment.setListener(new PickDialogFragment.Listener() {
            @Override
            public void onSelected(List<String> mList, int index, String s) {
                mDateTv.setText(s);
                yearPickView.setTag(Integer.parseInt(s));
                refresh();
                // Choosing the current year also resets the week tag and label to the current week
                // through initSearchValue. For any other year the previously chosen week stays.
                if (String.valueOf(year).equals(s))
                    initSearchValue();
            }
        });
        mYearPickFragment.show(getSupportFragmentManager(), "year");
    }


    @OnClick(R.id.week_pick_view)
    public void onWeekPickClick(View view) {
        if (mWeekPickFragment != null)
            mWeekPickFragment.dismiss();
        List<String> list = new ArrayList<>();
        int year = (int) yearPickView.getTag();
        int now = Calendar.getInstance().get(Calendar.YEAR);
        // For the current year the list stops at the current week; otherwise it starts at
        // getMaxWeek. Either way it counts down to getMinWeek, so if the current week is 10, the
        // first entry is 10.
        int max = year == now ? DateTimeUtil.getCurrentWeekOfYear() : DateTimeUtil.getMaxWeek();
        for (int i = max; i >= DateTimeUtil.getMinWeek(); i--) {
            list.add(String.valueOf(i));
        }
        mWeekPickFragment = PickDialogFragment.newInstance(list);
        mWeekPickFragment.setListener(new PickDialogFragment.Listener() {
            @Override
            public void onSelected(List<String> mList, int index, String s) {
                // Choosing 5, for example, shows 第5周.
                mWeekTv.setText("第" + s + "周");
                weekPickView.setTag(Integer.parseInt(s));
                refresh();
            }
        });
        mWeekPickFragment.show(getSupportFragmentManager(), "week");
    }


    /**
     * Resets the selection to the current year and week. It writes both the int tags read by the
     * request and the two labels.
     */
    private void initSearchValue() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int week = DateTimeUtil.getCurrentWeekOfYear();
        yearPickView.setTag(year);
        weekPickView.setTag(week);
        mDateTv.setText(String.valueOf(year));
        mWeekTv.setText(String.format("第%s周", week));
    }

    @Override
    public void onEmpty(boolean empty) {
        emptyLayout.empty(empty);
    }
}
