/*
 * Shows a pull-to-refresh, paged list of matches for one city and an optional search text, with a
 * slide banner at the top. RefreshPageController drives paging: each time it asks for a page
 * through onRequestRefresh, the banner is reloaded too, and the match service is queried with page
 * size 20, mSearchValue and the city text shown in mCityView. The city comes from the location
 * preferences at start and from LocationActivity later. A search submitted from the keyboard or a
 * newly chosen city turns on the spinner and calls refresh(). The search box opens and closes with
 * an animation anchored near the search button, and a back press or a tap on the overlay closes it
 * before anything else happens.
 */
package com.sysavel.android.main.sport.match.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.Match;
import com.sysavel.android.bean.Slide;
import com.sysavel.android.common.location.LocationActivity;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;
import com.sysavel.android.common.widget.recyclerview.OutRectItemDecoration;
import com.sysavel.android.common.widget.recyclerview.SingeModuleEmptyObservable;
import com.sysavel.android.main.sport.match.detail.MatchDetailActivity;
import com.sysavel.android.util.AndroidAnimUtil;
import com.sysavel.android.util.SoftKeyBoardUtils;
import com.sysavel.android.util.T;
import com.sysavel.android.util.TextViewCompat;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MatchListActivity extends AppCompatActivity implements ItemEventHelper.ItemRootViewClickListener, EmptyAdapterDataObservable.Callback {
    /**
     * This is the request code for LocationActivity. onActivityResult acts only on this code when
     * the result is RESULT_OK.
     */
    private static final int REQUEST_CITY = 1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.city_view)
    TextView mCityView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.search_view)
    ImageButton searchView;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.touch_view)
    View touchView;
    @BindView(R.id.cancelSearch)
    View cancelSearch;
    private MatchAdapter mMatchAdapter;
    private EmptyAdapterDataObservable mEmptyAdapterDataObservable;
    /**
     * This is the search text sent with every page request. It starts empty and changes only when
     * a search is submitted, so closing the box keeps the last search in effect.
     */
    private String mSearchValue = "";
    private ItemEventHelper mItemEventHelper = new ItemEventHelper();
    /**
     * This holds the latest banner request. loadBanner cancels it before starting a new one, and
     * onDestroy cancels it too, so at most one slide response is ever awaited.
     */
    private Subscription mBannerSubscription;
    private RefreshPageController<Match> matchRefreshPageController = new RefreshPageController<Match>() {
        @Override
        public Observable<Result<Page<Match>>> onRequestRefresh(Context context, int page) {
            loadBanner();
            String searchValue = mSearchValue;
            String city = mCityView.getText().toString();
            return Server.getMatchService().getMatchBySearchValueAndCity(searchValue, city, page, 20);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_match_list_act);
        ButterKnife.bind(this);
        // When no city is saved under the location preferences, a fixed default city is used.
        String city = getSharedPreferences("location", MODE_PRIVATE)
                .getString("city", "杭州");
        mCityView.setText(city);
        TextViewCompat.setDrawableTintList(mCityView, R.color.me_btn_selector);
        mMatchAdapter = new MatchAdapter();
        // The observer reports back through onEmpty, which toggles emptyLayout. It is unregistered
        // in onDestroy.
        mEmptyAdapterDataObservable = new SingeModuleEmptyObservable(this, mMatchAdapter);
        mMatchAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        // The page size of 20 here pairs with the 20 requested in onRequestRefresh.
        matchRefreshPageController.setup(swipeRefreshLayout, recyclerView, mMatchAdapter, 20);
        recyclerView.setAdapter(mMatchAdapter);
        mItemEventHelper.setup(recyclerView);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action submits. Any other action returns false, so
                // the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSearch(searchView);
                    mSearchValue = v.getText().toString();
                    // The spinner is set here because this refresh starts from code, not from a
                    // swipe.
                    swipeRefreshLayout.setRefreshing(true);
                    matchRefreshPageController.refresh();
                    handled = true;
                }
                return handled;
            }
        });
        recyclerView.addItemDecoration(new OutRectItemDecoration(getApplicationContext(), 0, 10, 0, 0) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 gets no offsets. Every other row gets the offsets passed to
                // OutRectItemDecoration.
                if (parent.getChildViewHolder(view).getAdapterPosition() != 0) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        mItemEventHelper.setItemRootViewClickListener(this);
        // The banner is also requested here, apart from the page controller's requests.
        loadBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the adapter from calling back into this activity after it is
        // destroyed.
        mMatchAdapter.unregisterAdapterDataObserver(mEmptyAdapterDataObservable);
        if (mBannerSubscription != null) {
            mBannerSubscription.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK) {
            // A RESULT_OK reply must carry an Intent with a city extra. The city is shown in
            // mCityView, and the refresh that follows reads it from there.
            String city = data.getStringExtra("city");
            mCityView.setText(city);
            swipeRefreshLayout.setRefreshing(true);
            matchRefreshPageController.refresh();
        }
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.city_view)
    public void onCitySelectClick(View v) {
        Intent intent = new Intent(this, LocationActivity.class);
        startActivityForResult(intent, REQUEST_CITY);
    }

    @OnClick(R.id.search_view)
    public void onSearchClick(View v) {
        // The edit text's visibility decides whether the button opens or closes the search box.
        if (searchEdit.getVisibility() == View.VISIBLE) {
            hideSearch(v);
        } else {
            showSearch(v);
        }
    }

    @OnClick(R.id.cancelSearch)
    public void closeSearch(View v) {
        hideSearch(v);
    }

    private void showSearch(View v) {
        // Old text is cleared when the box opens, but mSearchValue still holds the last submitted
        // search until a new one is made.
        searchEdit.setText("");
        // The animation centre lies half of v's height in from the edit text's right edge and half
        // of v's height down. For example, a 48 px button and a 600 px edit text give r 24, cx 576
        // and cy 24.
        int r = v.getHeight() / 2;
        int cx = searchEdit.getWidth() - r;
        int cy = r;
        AndroidAnimUtil.show(searchEdit, cx, cy, 0, 300, new AndroidAnimUtil.Listener() {
            @Override
            public void onAnimationEnd() {
                // The keyboard is shown only after the show animation has ended.
                SoftKeyBoardUtils.showSoftKeyboard(searchEdit);
            }
        });
        // touchView covers the list while searching, so a tap outside the box reaches onTouchClick
        // and closes the search.
        touchView.setVisibility(View.VISIBLE);
        cancelSearch.setVisibility(View.VISIBLE);
    }

    /**
     * The centre is worked out the same way as in showSearch, but from whichever view the caller
     * passes: searchView from most callers, and cancelSearch from closeSearch. Its height
     * therefore sets the centre.
     */
    private void hideSearch(View v) {
        int r = v.getHeight() / 2;
        int cx = searchEdit.getWidth() - r;
        int cy = r;
        AndroidAnimUtil.hide(searchEdit, cx, cy, 0, 300, new AndroidAnimUtil.Listener() {
            @Override
            public void onAnimationEnd() {
                SoftKeyBoardUtils.hideSoftKeyboard(searchEdit);
            }
        });
        // touchView becomes INVISIBLE and keeps its layout space, while cancelSearch becomes GONE
        // and gives its space up.
        touchView.setVisibility(View.INVISIBLE);
        cancelSearch.setVisibility(View.GONE);
    }

    @OnClick(R.id.touch_view)
    public void onTouchClick() {
        hideSearch(searchView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // While the search box is open, back closes it and consumes the key; otherwise the default
        // back handling runs.
        if (searchEdit.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            hideSearch(searchView);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        int type = mMatchAdapter.getItemViewType(position);
        // Type 0 is taken to be a Match row, so clicks on the banner (type 1) or the title (type
        // 2) do nothing.
        if (type == 0) {
            Match match = mMatchAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
            MatchDetailActivity.startMatchDetailById(this, match.getId());
        }
    }

    private void loadBanner() {
        //加载广告栏图片
        if (mBannerSubscription != null) {
            mBannerSubscription.unsubscribe();
        }
        // Slides are requested with a fixed key on a new thread, and the result is handled on the
        // main thread. Success replaces the banner's slides, a failed result shows its error text,
        // and a thrown error shows a fixed message.
        mBannerSubscription = Server.getContentService().getSlides("1470216065")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<Slide>>>() {
                    @Override
                    public void call(Result<List<Slide>> listResult) {
                        if (listResult.isSuccess()) {
                            mMatchAdapter.setSlideList(listResult.getResult());
                        } else {
                            T.show(MatchListActivity.this, listResult.getErr());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(MatchListActivity.this, "请求失败");
                    }
                });
    }

    @Override
    public void onEmpty(boolean empty) {
        // emptyLayout follows the observer's empty state in both directions.
        emptyLayout.empty(empty);
    }
}
