/*
 * Shows the match summary. onCreateView inflates and binds the labelled text views and a WebView,
 * and onViewCreated hides the WebView's scroll bars and gives it a WebChromeClient. setMatchDetail
 * then fills them from a MatchDetail. setMatchDetail writes to the bound views directly, so it
 * must run after the view has been created.
 */
package com.sysavel.android.main.sport.match.detail;

import android.annotation.TargetApi;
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
import com.sysavel.android.bean.MatchDetail;
import com.sysavel.android.util.DateTimeUtil;

/**
 * 简介详情
 */

public class MatchInfoFragment extends Fragment {

    @BindView(R.id.sponsor_tv)
    TextView sponsorTv;
    /**
     * Bound to the year_tv view; it shows the event date.
     */
    @BindView(R.id.year_tv)
    TextView dateTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.deadline_tv)
    TextView deadlineTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Plain factory with no arguments; the activity constructs the fragment directly instead.
     */
    public static MatchInfoFragment newInstance() {
        return new MatchInfoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.sport_match_detail_introduce_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @TargetApi(19)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setHorizontalScrollbarOverlay(false);
        webView.setWebChromeClient(new WebChromeClient());
    }

    public void setMatchDetail(MatchDetail matchDetail) {
        nameTv.setText(String.format("赛事名称:%s", matchDetail.getTitle()));
        sponsorTv.setText(String.format("主办方:%s", matchDetail.getHeldby()));
        dateTv.setText(String.format("举办时间:%s", DateTimeUtil.getYMD(matchDetail.getHeldbegindate())));
        addressTv.setText(String.format("举办地点:%s", matchDetail.getHeldplace()));
        // The entry period is two getYMD dates joined by a separator string.
        deadlineTv.setText(String.format("报名起止时间:%s", DateTimeUtil.getYMD(matchDetail.getEntrybegindate())
                + "至" + DateTimeUtil.getYMD(matchDetail.getEntryenddate())));
        // The trimmed content is rendered as HTML with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, matchDetail.getContent().trim(),
                "text/html", "utf-8", null);
    }

}
