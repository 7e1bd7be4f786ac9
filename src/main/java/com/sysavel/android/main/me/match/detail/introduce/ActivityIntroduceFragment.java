/*
 * Shows one match's details: a photo banner, five labelled text lines and an HTML description in a
 * WebView. createInstance puts the match id in the arguments, and onCreate reads it and creates
 * the banner adapter. onViewCreated connects the banner and sets up the WebView before it requests
 * the detail from the match service. On success, setMatchDetail fills the views on the main
 * thread; a failure only shows a toast, and the request is cancelled when the view is destroyed.
 */
package com.sysavel.android.main.me.match.detail.introduce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.MatchDetail;
import com.sysavel.android.common.widget.banner.Banner;
import com.sysavel.android.main.sport.match.detail.MatchBannerAdapter;
import com.sysavel.android.util.T;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ActivityIntroduceFragment extends Fragment {
    public static final String ID = "id";
    @BindView(R.id.banner_view)
    Banner mBanner;
    private MatchBannerAdapter mBannerAdapter;
    @BindView(R.id.sponsor_tv)
    TextView mSponsorTv;
    @BindView(R.id.year_tv)
    TextView mDateTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.deadline_tv)
    TextView mDeadlineTv;
    @BindView(R.id.cost_tv)
    TextView mCostTv;
    @BindView(R.id.web_view)
    WebView webView;
    private Subscription mDetailSubscription;
    private long mMatchId;

    public static ActivityIntroduceFragment createInstance(long matchId) {
        ActivityIntroduceFragment activityIntroduceFragment = new ActivityIntroduceFragment();
        Bundle mArgs = new Bundle();
        mArgs.putLong(ID, matchId);
        activityIntroduceFragment.setArguments(mArgs);
        return activityIntroduceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives -1, and that value is still sent to getMatchDetailById unchanged.
        mMatchId = getArguments().getLong(ID, -1);
        // Created once per fragment instance and attached to the new Banner each time the view is
        // created.
        mBannerAdapter = new MatchBannerAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_match_introduce_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scrollbars are turned off in both directions, and a default WebChromeClient is installed
        // before any content is loaded.
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setWebChromeClient(new WebChromeClient());
        mBanner.setBannerPagerAdapter(mBannerAdapter);
        // Starts only after the banner has its adapter, so setMatchPhoto fills an adapter that is
        // already attached.
        loadMatchDetail(mMatchId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops setMatchDetail from running after this view is gone; the null
        // check covers a view that was destroyed before the load began.
        if (mDetailSubscription != null && !mDetailSubscription.isUnsubscribed()) {
            mDetailSubscription.unsubscribe();
        }
    }

    /**
     * Each label uses %s, so a null field is printed as the text "null". getContent() must be
     * non-null because it is trimmed. The content is loaded as UTF-8 HTML with no base URL or
     * history URL.
     */
    private void setMatchDetail(MatchDetail matchDetail) {
        mSponsorTv.setText(String.format("主办方:%s", matchDetail.getHeldby()));
        mDateTv.setText(String.format("举办时间:%s", matchDetail.getHeldbegindate()));
        mAddressTv.setText(String.format("举办地点:%s", matchDetail.getHeldplace()));
        mDeadlineTv.setText(String.format("报名截止时间:%s", matchDetail.getEntryenddate()));
        mCostTv.setText(String.format("报名费用:%s", matchDetail.getEntryfee()));
        webView.loadDataWithBaseURL(null, matchDetail.getContent().trim(), "text/html", "utf-8", null);
        mBannerAdapter.setMatchPhoto(matchDetail.getCompetitionphoto());
    }

    /**
     * The request runs on a new thread and its result is observed on the main thread. The server's
     * error text is shown on failure, and a fixed message is shown for a thrown error.
     */
    private void loadMatchDetail(long id) {
        mDetailSubscription = Server.getMatchService().getMatchDetailById(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<MatchDetail>>() {
                    @Override
                    public void call(Result<MatchDetail> matchDetailResult) {
                        if (matchDetailResult.isSuccess()) {
                            MatchDetail matchDetail = matchDetailResult.getResult();
                            setMatchDetail(matchDetail);
                        } else {
                            T.show(getContext(), matchDetailResult.getErr());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(getContext(), "数据加载失败");
                    }
                });
    }
}
