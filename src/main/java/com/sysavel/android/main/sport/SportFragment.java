/*
 * Runs the sport home screen: a banner of slides, the user's total mileage and days, a pager of
 * four per-type sport pages that receive today's weather, and a user-chosen header background.
 * onCreate builds both adapters once, onCreateView inflates, binds views and restores the saved
 * background, and onViewCreated wires the pager, the long-press photo picker and starts the banner
 * and weather requests. onResume reloads the totals each time the screen returns. Network results
 * are fetched off the main thread and delivered on it; banner and weather fall back to their last
 * cached result when the request fails.
 */
package com.sysavel.android.main.sport;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.Slide;
import com.sysavel.android.bean.SportTotal;
import com.sysavel.android.bean.TodayWeather;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.cache.CacheManager;
import com.sysavel.android.common.qr.QrActivity;
import com.sysavel.android.common.widget.NumberTextView;
import com.sysavel.android.common.widget.banner.Banner;
import com.sysavel.android.common.widget.banner.BannerAdapter;
import com.sysavel.android.main.me.message.MessageActivity;
import com.sysavel.android.main.sport.calendar.CalendarActivity;
import com.sysavel.android.main.sport.match.detail.MatchDetailActivity;
import com.sysavel.android.main.sport.match.list.MatchListActivity;
import com.sysavel.android.main.sport.type.TodaySportFragment;
import com.sysavel.android.util.NumberUtil;
import com.sysavel.android.util.T;
import com.fastlib.app.FastDialog2;
import com.fastlib.db.SaveUtil;
import com.fastlib.utils.ImageUtil;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 运动界面
 */
public class SportFragment extends RxFragment
{
    private static final String TAG="SportFragment";
    /**
     * Key for the header image path, stored through SaveUtil under a store named after the
     * logged-in username, or "default" when logged out.
     */
    private final String ARG_BG="backgroundPath";
    @BindView(R.id.activity_view)
    Banner activityView;
    @BindView(R.id.topView)
    View mTopView;//顶部view
    @BindView(R.id.mileage_tv)
    NumberTextView mileageTv; //运动里程
    @BindView(R.id.day_tv)
    NumberTextView dayTv;  //运动天数
    @BindView(R.id.view_pager)
    ViewPager mViewPager; //走路 跑步 登山等切换界面
    /**
     * Created in onCreate, so the same adapter and its page list outlive view recreation;
     * loadWeather pushes weather into its pages.
     */
    private TypeAdapter mTypeAdapter;
    private BannerAdapter mBannerAdapter;
    private Subscription pmSubscription;
    /**
     * Kept so onDestroyView can cancel the weather request, which, unlike the banner and totals
     * requests, is not bound to the view's lifecycle.
     */
    private Subscription weatherSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The pages are nested inside this fragment, so they are managed by the child fragment
        // manager rather than the activity's.
        mTypeAdapter=new TypeAdapter(getChildFragmentManager());
        mBannerAdapter=new BannerAdapter();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Each subscription is cancelled only when it exists and is still active.
        if(pmSubscription!=null&&!pmSubscription.isUnsubscribed()) pmSubscription.unsubscribe();
        if(weatherSubscription!=null&&!weatherSubscription.isUnsubscribed()) weatherSubscription.unsubscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.sport_fragment, container,false);
        ButterKnife.bind(this,view);
        // This store name must match the one used in onActivityResult, so an image saved under an
        // account is read back under that same account.
        String spName="default";
        if(AccountController.get(getContext()).hasLogined())
            spName= AccountController.get(getContext()).getUser().getUsername();
        // An empty default means no saved image, and the check below then keeps the layout's own
        // background.
        String backgroundPath= (String) SaveUtil.getFromSp(getContext(),spName,ARG_BG,"");
        if(!TextUtils.isEmpty(backgroundPath)) mTopView.setBackgroundDrawable(new BitmapDrawable(backgroundPath));
        return view;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The pager is attached here, after binding, because mViewPager is only set once
        // ButterKnife.bind has run.
        mViewPager.setAdapter(mTypeAdapter);
        view.findViewById(R.id.title).setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Choice 0 opens the camera and any other choice opens the album; the picked image
                // comes back through onActivityResult.
                FastDialog2.showListDialog(new String[]{"拍照","相册"}).show(getFragmentManager(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if(which==0)
                            ImageUtil.openCamera(SportFragment.this);
                        else
                            ImageUtil.openAlbum(SportFragment.this);
                    }
                });
                // Returning true consumes the long press so it is not also treated as a normal
                // click.
                return true;
            }
        });
        // The adapter is attached before loadBanner so the slides it receives have a banner to
        // show them.
        activityView.setBannerPagerAdapter(mBannerAdapter);
        loadBanner();
        loadWeather();
    }

    /**
     * ButterKnife routes clicks on these five views here; only the calendar requires login, and a
     * logged-out user is sent to the login screen instead.
     */
    @OnClick({R.id.qr_code_View,R.id.message_View,R.id.activity_view,R.id.more_view,R.id.calender_view})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.qr_code_View:
                QrActivity.scanMatch(getContext());
                break;
            case R.id.message_View:
                Intent intent=new Intent(getContext(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_view:
                Intent activityIntent=new Intent(getContext(),MatchDetailActivity.class);
                startActivity(activityIntent);
                break;
            case R.id.more_view:
                Intent matchList=new Intent(getContext(), MatchListActivity.class);
                startActivity(matchList);
                break;
            case R.id.calender_view:
                AccountController accountController=AccountController.get(getContext());
                if(accountController.hasLogined()){
                    Intent intent1=new Intent(getContext(), CalendarActivity.class);
                    startActivity(intent1);
                }else{
                    accountController.toLogin(getContext());
                }
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloading on every resume keeps the totals in step with the account, for example showing
        // the placeholders after a logout or real figures after returning from login.
        loadSportTotal();
    }

    /**
     * 加载运动项目的的banner
     */
    private void loadBanner()
    {
        // On a failed request onErrorReturn emits the cached "sport_banner" result instead, or
        // null when nothing usable is cached. bindUntilEvent stops delivery once the view is
        // destroyed, and the result is handled on the main thread because it updates views.
        Server.getContentService().getSlides("1472017559").onErrorReturn(new Func1<Throwable, Result<List<Slide>>>()
        {
            @Override
            public Result<List<Slide>> call(Throwable throwable)
            {
                Object o=CacheManager.cache(getContext(),"sport_banner");
                return (o!=null&&o instanceof Result)? (Result<List<Slide>>) o:null;
            }
        }).compose(this.<Result<List<Slide>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<List<Slide>>>()
        {
            @Override
            public void call(Result<List<Slide>> listResult)
            {
                if(listResult.isSuccess())
                {
                    // Only successful results are cached, so the fallback always holds the last
                    // good slide list.
                    CacheManager.save(getContext(),"sport_banner",listResult);
                    mBannerAdapter.setSlideList(listResult.getResult());
                }else{
                    // A server-side failure is logged and its error text shown to the user; the
                    // banner keeps whatever slides it already had.
                    Log.e(TAG,listResult.getErr());
                    T.show(getContext(),listResult.getErr());
                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                // Any error reaching the stream's end, including from the handler above, shows one
                // generic toast.
                T.show(getContext(),"活动获取失败");
            }
        });
    }

    /**
     * 加载运动里程数据及运动天数
     */
    private void loadSportTotal()
    {
        // The login state is checked on every load, since it can change while this screen is in
        // the background.
        AccountController accountController = AccountController.get(getContext());  //每次加载页面判断用户状态
        if (accountController.hasLogined()) {      //用户登录了，获取数据
            User user = accountController.getUser();
            // Bound to DESTROY_VIEW so a late response never writes into text views that have been
            // unbound.
            Server.getSportService().getTotalResult(user.getJpushalias()).compose(this.<Result<SportTotal>>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<SportTotal>>() {
                @Override
                public void call(Result<SportTotal> sportTotalResult) {
                    if(sportTotalResult.isSuccess())
                    {
                        // The mileage is passed through NumberUtil.getDecimal with 2, matching the
                        // two-decimal "0.00" placeholder used when logged out.
                        mileageTv.setText(String.valueOf(NumberUtil.getDecimal(sportTotalResult.getResult().getTotalkilometers(),2)));
                        dayTv.setText(String.valueOf(sportTotalResult.getResult().getTotaldays()));
                    }else{
                        // On a server-side failure the previously shown totals stay on screen.
                        T.show(getContext(),sportTotalResult.getErr());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e(TAG,"运动里程加载失败");
                }
            });//根据极光推送id得到相应运动数据
        } else {
            // Logged-out users see zero placeholders, which also clears figures left from an
            // earlier account.
            mileageTv.setText("0.00");
            dayTv.setText("0");
        }
    }

    /**
     * 加载天气数据
     */
    private void loadWeather()
    {
        // The city comes from the private "location" preferences, falling back to 杭州 when none has
        // been stored.
        String city=getActivity().getSharedPreferences("location",0).getString("city","杭州");
        // On a failed request the cached "weather" result is used instead, or null when nothing
        // usable is cached; the null case is handled by the check in the handler below.
        weatherSubscription=Server.getContentService().getTodayWeather(city).onErrorReturn(new Func1<Throwable, Result<TodayWeather>>()
        {
            @Override
            public Result<TodayWeather> call(Throwable throwable)
            {
                Object o=CacheManager.cache(getContext(),"weather");
                return o==null? null:(o instanceof  Result? (Result<TodayWeather>) o:null);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<TodayWeather>>()
        {
            @Override
            public void call(Result<TodayWeather> result)
            {
                // A null or unsuccessful result leaves the pages' weather unchanged.
                if(result!=null&&result.isSuccess())
                {
                    CacheManager.save(getContext(),"weather",result);
                    // The list holds the fragment instances actually attached to the pager, since
                    // instantiateItem swaps them in, so the weather reaches the pages on screen.
                    List<TodaySportFragment> todaySportFragments=mTypeAdapter.getFragmentList();
                    for(int i=0;i<todaySportFragments.size();i++)
                    {
                        TodaySportFragment todaySportFragment=todaySportFragments.get(i);
                        todaySportFragment.setWeather(result.getResult());
                    }
                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                T.show(getContext(),"读取天气数据异常");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Uri leaves both the stored path and the current background unchanged.
        Uri uri=ImageUtil.getImageFromActive(getContext(), requestCode, resultCode, data);
        if(uri!=null)
        {
            String path=ImageUtil.getImagePath(getContext(),uri);
            // Named the same way as in onCreateView, so the next inflation under this account
            // restores this image.
            String saveFileName="default";
            if(AccountController.get(getContext()).hasLogined())
                saveFileName= AccountController.get(getContext()).getUser().getUsername();
            SaveUtil.saveToSp(getContext(),saveFileName,ARG_BG,path);
            // Applied right away so the new header shows without waiting for the view to be
            // rebuilt.
            mTopView.setBackgroundDrawable(new BitmapDrawable(path));
        }
    }

    /**
     * Pager adapter over four sport-type pages, each created up front when the adapter is built;
     * its list is also how loadWeather reaches the pages.
     */
    class TypeAdapter extends FragmentPagerAdapter
    {
        private List<TodaySportFragment> mFragmentList=new ArrayList<TodaySportFragment>();
        /**
         * Page order is list order: types WALK, RUN, CLIMB, CYCLING.
         */
        TodaySportFragment walkPageFragment=TodaySportFragment.createInstance(Constant.TYPE_WALK);
        TodaySportFragment runPageFragment=TodaySportFragment.createInstance(Constant.TYPE_RUN);
        TodaySportFragment climbPageFragment=TodaySportFragment.createInstance(Constant.TYPE_CLIMB);
        TodaySportFragment cyclingPageFragment=TodaySportFragment.createInstance(Constant.TYPE_CYCLING);

        public TypeAdapter(FragmentManager fm)
        {
            super(fm);
            mFragmentList.add(walkPageFragment);
            mFragmentList.add(runPageFragment);
            mFragmentList.add(climbPageFragment);
            mFragmentList.add(cyclingPageFragment);
        }

        public List<TodaySportFragment> getFragmentList()
        {
            return mFragmentList;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when the
            // fragment manager has no fragment for the page yet.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // After a state restore the fragment manager can return a recreated fragment instead
            // of the one from getItem.
            TodaySportFragment fragment=(TodaySportFragment)super.instantiateItem(container,position);
            // Replacing the list entry keeps getFragmentList pointing at the live page rather than
            // a detached instance.
            mFragmentList.set(position,fragment);
            return fragment;
        }

        @Override
        public int getCount()
        {
            // The list always holds four entries, so the pager shows four pages.
            return mFragmentList.size();
        }

    }
}
