/*
 * Shows the user's club as a header with its name, founding date, HTML description and picture,
 * above a two-page pager of members and departments switched by a radio group. In onCreate it adds
 * a MeClubPresenter as a child fragment and attaches itself as that presenter's callback. Once the
 * view exists, it wires the pager and tabs, then asks the presenter to load the company. The
 * presenter answers through onCompany, which fills the header, or through onCompanyFailure, which
 * passes the message to T.show. Tapping the club view opens ClubInfoActivity.
 */
package com.sysavel.android.main.club.me.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.CompanyInfo;
import com.sysavel.android.common.widget.pager.TabFragmentAdapter;
import com.sysavel.android.main.club.me.club.department.DepartmentFragment;
import com.sysavel.android.main.club.me.club.info.ClubInfoActivity;
import com.sysavel.android.main.club.me.club.member.MemberFragment;
import com.sysavel.android.util.DateTimeUtil;
import com.sysavel.android.util.T;

/**
 * 我的俱乐部主页
 */
public class MeClubFragment extends Fragment implements MeClubProtocol.ViewCallback {
  @BindView(R.id.view_pager) ViewPager mViewPager;
  @BindView(R.id.radio_group) RadioGroup mRadioGroup;
  @BindView(R.id.name_view) TextView nameView;
  @BindView(R.id.create_date_view) TextView createDateView;
  @BindView(R.id.description_view) TextView descriptionView;
  @BindView(R.id.company_view) ImageView mHeadView;
  /**
   * Created and attached in onCreate, before onViewCreated calls loadCompany, so the presenter has
   * a callback to answer.
   */
  private MeClubPresenter mMeClubPresenter;

  public static MeClubFragment createInstance() {
    return new MeClubFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mMeClubPresenter = new MeClubPresenter();
    // The presenter is a view-less child fragment added without a tag, so it lives and dies with
    // this fragment. The commit is asynchronous, so it is executed at once to attach the presenter.
    getChildFragmentManager().beginTransaction().add(mMeClubPresenter, null).commit();
    getChildFragmentManager().executePendingTransactions();
    // Must run before loadCompany, which reports only through this callback; without it the
    // presenter's callback field stays null.
    mMeClubPresenter.attach(this);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.club_me_fragment, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The pages use the child fragment manager, so MemberFragment and DepartmentFragment belong to
    // this fragment rather than to the activity.
    mViewPager.setAdapter(new PKAdapter(getChildFragmentManager()));
    // Tab ids map to pager positions 0 and 1, matching the order in which PKAdapter adds its
    // pages; any other id is ignored.
    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.member_radio:
            mViewPager.setCurrentItem(0);
            break;
          case R.id.department_radio:
            mViewPager.setCurrentItem(1);
            break;
        }
      }
    });
    // Mirrors the pager back to the tabs, so swiping to a page also checks its radio button;
    // positions other than 0 and 1 change nothing.
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        switch (position) {
          case 0:
            mRadioGroup.check(R.id.member_radio);
            break;
          case 1:
            mRadioGroup.check(R.id.department_radio);
            break;
        }
      }
    });
    // Started only once the views exist, because onCompany writes straight into the bound header
    // views.
    mMeClubPresenter.loadCompany();
  }

  @OnClick(R.id.club_view)
  public void onClubClick(View v) {
    Intent intent = new Intent(getContext(), ClubInfoActivity.class);
    startActivity(intent);
  }

  @Override
  public void onCompany(CompanyInfo companyInfo) {
    nameView.setText(companyInfo.getName());
    // The founding date is formatted by DateTimeUtil.getYMD and placed after the fixed 成立时间 label.
    createDateView.setText(String.format("成立时间:%s", DateTimeUtil.getYMD(companyInfo.getFounddate())));
    // The description is rendered as HTML markup, not shown as plain text.
    descriptionView.setText(Html.fromHtml(companyInfo.getDescription()));
    // The picture path goes through Server.getImageUrl, and Glide then loads it as-is into the
    // company image view, with no transform or animation.
    Glide.with(this).load(Server.getImageUrl(companyInfo.getPic())).dontTransform().dontAnimate().into(mHeadView);
  }

  @Override
  public void onCompanyFailure(CharSequence message) {
    T.show(getContext(), message);
  }

  /**
   * Holds the two pager pages with empty titles. Insertion order puts members at position 0 and
   * departments at 1, and both listeners rely on that order.
   */
  class PKAdapter extends TabFragmentAdapter {
    public PKAdapter(FragmentManager fm) {
      super(fm);
      put("", new MemberFragment());
      put("", new DepartmentFragment());
    }
  }
}
