/*
 * Lists company members' weekly rankings filtered by year, week, department and search text,
 * paging results from the club service into a MemberAdapter through a RefreshPageController. The
 * filter values live as tags on the picker views: an Integer year, an Integer week, and a Dept or
 * null. The request reads these tags each time it runs. Each picker selection, or a search key
 * press, updates a tag or the search text and calls refresh(). An EmptyAdapterDataObservable
 * watches the adapter and toggles the empty layout, and onDestroyView detaches it along with the
 * decoration and any pending department request.
 */
package com.sysavel.android.main.club.me.club.info;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sysavel.android.bean.CompanyUserRank;
import com.sysavel.android.bean.Dept;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.dialog.PickDialogFragment;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.DeleteEditText;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.DashedItemDecoration;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.main.club.me.club.member.MemberAdapter;
import com.sysavel.android.util.DateTimeUtil;
import com.sysavel.android.util.SoftKeyBoardUtils;
import com.sysavel.android.util.T;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClubPKHistoryFragment extends Fragment
        implements EmptyAdapterDataObservable.Callback {
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.year_pick_view)
    LinearLayout yearPickView;
    @BindView(R.id.year_tv)
    TextView mYearTv;
    @BindView(R.id.week_tv)
    TextView mWeekTv;
    @BindView(R.id.week_pick_view)
    LinearLayout weekPickView;
    @BindView(R.id.search_edit)
    DeleteEditText searchEdit;
    @BindView(R.id.department_tv)
    TextView departmentTv;
    @BindView(R.id.department_pick_view)
    LinearLayout departmentPickView;

    /**
     * The year, week and department fields hold the last dialog shown so the next click can
     * dismiss it before opening a new one.
     */
    private PickDialogFragment mYearPickFragment;
    private PickDialogFragment mWeekPickFragment;
    private PickDialogFragment mDeptPickFragment;
    private PickDialogFragment mDatePickFragment;

    private MemberAdapter mMemberAdapter;
    private DashedItemDecoration mDashedItemDecoration;

    /**
     * Builds each page request from the current filter tags; setup() in onViewCreated wires it to
     * the swipe layout, the list and the adapter, and refresh() triggers it.
     */
    private RefreshPageController<CompanyUserRank> companyUserRankRefreshPageController
            = new RefreshPageController<CompanyUserRank>() {
        @Override
        public Observable<Result<Page<CompanyUserRank>>> onRequestRefresh(Context context, int page) {
            AccountController accountController = AccountController.get(context);
            Observable<Result<Page<CompanyUserRank>>> observable;
            // With no logged-in user an empty Observable is returned, so the request completes
            // with no items and the server is not called.
            if (accountController.hasLogined()) {
                String query = searchEdit.getText().toString();
                User user = accountController.getUser();
                // These casts unbox the tags, so initSearchValue() must have set year and week
                // first; a null or non-Integer tag throws here.
                int week = (int) weekPickView.getTag();
                int year = (int) yearPickView.getTag();
                Dept dept = (Dept) departmentPickView.getTag();
                // Index 0 is used as the start and index 1 as the end of the chosen week, and both
                // are sent as text in the pattern below.
                Calendar[] minAndMaxDate = DateTimeUtil.getMinAndMaxDate(year, week);
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String begin = dateFormat.format(minAndMaxDate[0].getTime());
                String end = dateFormat.format(minAndMaxDate[1].getTime());
                // A department tag that was never set, as after initSearchValue(), is sent as id
                // 0.
                observable = Server.getClubService().getMyCompanyDeptUserList(user.getJpushalias(),
                        query, begin, end, dept == null ? 0L : dept.getId(), page, 30);
            } else {
                observable = Observable.empty();
            }
            return observable;
        }
    };
    private EmptyAdapterDataObservable mEmptyAdapterDataObservable;

    private long mDeptId = 1;

    private Subscription mDeptSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and decoration are created once per fragment and outlive each view, which is
        // why onDestroyView detaches them instead of discarding them.
        mMemberAdapter = new MemberAdapter();
        mDashedItemDecoration = new DashedItemDecoration(getContext(),
                1, 10, Color.GRAY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_me_club_pk_history_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setup() and any refresh so the year and week tags exist when
        // onRequestRefresh unboxes them.
        initSearchValue();
        emptyLayout.setEmptyText("暂无成员数据");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(mDashedItemDecoration);
        mEmptyAdapterDataObservable = new EmptyAdapterDataObservable(this, mMemberAdapter);
        companyUserRankRefreshPageController.setup(swipeRefreshLayout, recyclerView, mMemberAdapter, 20);
        // onDestroyView unregisters this same instance, so each new view registers it only once.
        mMemberAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action refreshes, hides the keyboard and returns true to consume
                // the event; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    SoftKeyBoardUtils.hideSoftKeyboard(v);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.year_pick_view)
    public void onYearPickClick(View v) {
        if (mYearPickFragment != null) {
            mYearPickFragment.dismiss();
        }
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from the current one down to 1970, newest first, so the list holds currentYear
        // - 1970 + 1 entries.
        List<String> yearList = new ArrayList<>();
        for (int year = currentYear; year >= 1970; year--) {
            yearList.add(String.valueOf(year));
        }
        mYearPickFragment = PickDialogFragment.newInstance(yearList);
        mYearPickFragment.setListener(new PickDialogFragment.Listener() {
            @Override
            public void onSelected(List<String> items, int select, String selectItem) {
                mYearTv.setText(selectItem);
                // The items are the decimal strings built above, so parseInt cannot fail, and the
                // Integer tag is what onRequestRefresh reads.
                yearPickView.setTag(Integer.parseInt(selectItem));
                refresh();
            }
        });
        mYearPickFragment.show(getChildFragmentManager(), "year");
    }

    @OnClick(R.id.week_pick_view)
    public void onWeekPickClick(View v) {
        if (mWeekPickFragment != null) {
            mWeekPickFragment.dismiss();
        }
        int currentWeek = DateTimeUtil.getCurrentWeekOfYear();
        List<String> weekList = new ArrayList<>();
        // Weeks run newest first from the current week down to DateTimeUtil.getMinWeek(); if that
        // minimum exceeds the current week, the list is empty.
        for (int week = currentWeek; week >= DateTimeUtil.getMinWeek(); week--) {
            weekList.add(String.valueOf(week));
        }
        mWeekPickFragment = PickDialogFragment.newInstance(weekList);
        mWeekPickFragment.setListener(new PickDialogFragment.Listener() {
            @Override
            public void onSelected(List<String> items, int select, String selectItem) {
                // The label uses the same 第N周 form that initSearchValue() sets.
                mWeekTv.setText("第" + selectItem + "周");
                weekPickView.setTag(Integer.parseInt(selectItem));
                refresh();
            }
        });
        mWeekPickFragment.show(getChildFragmentManager(), "week");
    }

    private void refresh() {
        // Posting queues the spinner and the reload on the layout's message queue, so they run
        // after the current dialog or editor callback returns.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                companyUserRankRefreshPageController.refresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so the observer must be removed here or the next
        // onViewCreated would register a second one.
        mMemberAdapter.unregisterAdapterDataObserver(mEmptyAdapterDataObservable);
        recyclerView.removeItemDecoration(mDashedItemDecoration);
        // Cancelling a pending department request stops its callbacks from using the child
        // fragment manager or views after the view is gone.
        if (mDeptSubscription != null) {
            mDeptSubscription.unsubscribe();
            mDeptSubscription = null;
        }
    }

    @OnClick(R.id.department_pick_view)
    public void onDeptClick() {
        if (mDeptPickFragment != null) {
            mDeptPickFragment.dismiss();
        }
        DateTimeUtil.getCurrentWeekOfYear();
        AccountController accountController = AccountController.get(getContext());
        // Without a logged-in user the click does nothing.
        if (accountController.hasLogined()) {
            User user = accountController.getUser();
            // Each click fetches a fresh department list for the user's company, and the picker is
            // built only once that result arrives.
            mDeptSubscription = Server.getClubService().getDeptListById(user.getCompanyid(), 1, 100000)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Result<List<Dept>>>() {
                        @Override
                        public void onStart() {
                            LoadingDialog.showLoading(getChildFragmentManager());
                        }

                        @Override
                        public void onCompleted() {
                            LoadingDialog.dismiss(getChildFragmentManager());
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss(getChildFragmentManager());
                            T.show(getContext(), "部门数据加载失败");
                        }

                        @Override
                        public void onNext(final Result<List<Dept>> pageResult) {
                            if (pageResult.isSuccess()) {
                                final List<String> deptList = new ArrayList<>();
                                // Names are added last to first, so the picker shows the server
                                // list in reverse order.
                                for (int i = pageResult.getResult().size() - 1; i >= 0; i--) {
                                    Dept dept = pageResult.getResult().get(i);
                                    deptList.add(dept.getName());
                                }
                                mDeptPickFragment = PickDialogFragment.newInstance(deptList);
                                mDeptPickFragment.setListener(new PickDialogFragment.Listener() {
                                    @Override
                                    public void onSelected(List<String> items, int select, String selectItem) {
                                        departmentTv.setText(selectItem);
                                        // Maps the picker index back to the server list: with
                                        // three departments [A, B, C] the picker shows C, B, A,
                                        // and picking index 0 gives 3 - 1 - 0 = 2, which is C.
                                        Dept dept = pageResult.getResult().get(deptList.size() - 1 - select);
                                        departmentPickView.setTag(dept);
                                        refresh();
                                    }
                                });
                                mDeptPickFragment.show(getChildFragmentManager(), "dept");
                            } else {
                                // A result that reports failure passes its error text to T.show
                                // and opens no picker.
                                T.show(getContext(), pageResult.getErr());
                            }
                        }
                    });
        }
    }

    @Override
    public void onEmpty(boolean empty) {
        // The EmptyAdapterDataObservable calls this as the adapter's items change, so the empty
        // layout follows the list contents.
        emptyLayout.empty(empty);
    }

    private void initSearchValue() {
        // Defaults the filters to the current year and week; the department tag stays unset, and
        // the request sends it as id 0.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int week = DateTimeUtil.getCurrentWeekOfYear();
        yearPickView.setTag(year);
        weekPickView.setTag(week);
        mYearTv.setText(String.valueOf(year));
        mWeekTv.setText(String.format("第%s周", week));
    }
}
