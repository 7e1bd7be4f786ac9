/*
 * Once the view exists, asks AccountController for the company info on a new thread. Back on the
 * main thread it fills in the name, founding date, HTML description and logo, and a failure shows
 * a toast. The subscription is kept and cancelled in onDestroyView, which ties the request to the
 * view's lifetime.
 */
package com.sysavel.android.main.club.me.club.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.CompanyInfo;
import com.sysavel.android.util.DateTimeUtil;
import com.sysavel.android.util.T;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The "企业介绍" tab of the club info screen: the company's logo, name, founding date and
 * description.
 */
public class ClubDetailFragment extends Fragment {
    @BindView(R.id.company_view)
    ImageView companyView;
    @BindView(R.id.name_view)
    TextView nameView;
    @BindView(R.id.create_date_view)
    TextView createDateView;
    @BindView(R.id.description_view)
    TextView descriptionView;
    /**
     * Held only so onDestroyView can cancel a request that is still in flight.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_me_club_detail_fragment, container, false);
        // Fills the @BindView fields from the inflated view before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started here rather than in onCreateView, so the bound views already exist when results
        // arrive.
        subscription = AccountController.get(getContext()).getCompanyInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CompanyInfo>() {
                    @Override
                    public void call(CompanyInfo companyInfo) {
                        // A null result leaves the views as they were laid out.
                        if (companyInfo == null)
                            return;
                        nameView.setText(companyInfo.getName());
                        createDateView.setText(String.format("成立时间:%s", DateTimeUtil.getYMD(companyInfo.getFounddate())));
                        // Parsed as HTML, so tags in the description show as styling, not as raw
                        // text.
                        descriptionView.setText(Html.fromHtml(companyInfo.getDescription()));
                        // Loading with this fragment stops the load when the fragment stops; no
                        // transform or animation is applied to the logo.
                        Glide.with(ClubDetailFragment.this).load(Server.getImageUrl(companyInfo.getPic())).dontTransform().dontAnimate().into(companyView);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a toast is shown; the fields keep whatever they showed before.
                        T.show(getContext(), "俱乐部信息加载失败");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
