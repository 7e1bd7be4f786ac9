/*
 * Runs the screen for an ongoing sport session: a tabbed pager with a data page and a map page, a
 * status button that pauses or continues the session through SportService, a side pane listing
 * sport types, and finish and upload dialogs. In onCreate the activity registers with the
 * SportController singleton as both status listener and result handler, and onDestroy unregisters
 * both. When a session result arrives, onSportResult either closes the screen or moves to the map
 * page and asks whether to upload. The uploading dialogs screenshot the host's MapFragment, save
 * it as a JPEG, upload it when a user is logged in, and then upload the record through
 * UploadRecord. Success opens DetailActivity, failure opens a retry dialog, and a match or a plain
 * sport is chosen by getMatchInfo().isMatch() at every branch.
 */
package com.sysavel.android.main.sport.data;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.UploadResult;
import com.sysavel.android.bean.SportUploadRecord;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.cache.CacheManager;
import com.sysavel.android.common.qr.QrActivity;
import com.sysavel.android.common.widget.DisScrollableSlidingPaneLayout;
import com.sysavel.android.common.widget.pager.TabFragmentAdapter;
import com.sysavel.android.main.sport.detail.DetailActivity;
import com.sysavel.android.service.SportController;
import com.sysavel.android.service.SportData;
import com.sysavel.android.service.SportService;
import com.sysavel.android.service.Status;
import com.sysavel.android.service.UploadRecord;
import com.sysavel.android.util.T;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Receives status changes and final session data from SportController, and page changes from the
 * pager, although the three page callbacks do nothing.
 */
public class SportDataActivity extends RxAppCompatActivity
        implements SportController.Listener,
        SportController.SportResultHandler,
        ViewPager.OnPageChangeListener {
    /**
     * ButterKnife.bind in onCreate fills all the bound views, so they are null before that call
     * and must not be touched earlier.
     */
    @BindView(R.id.pane_layout)
    DisScrollableSlidingPaneLayout mPaneLayout;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.status_view)
    ImageView statusView;
    @BindView(R.id.qr_view)
    View qrView;
    @BindView(R.id.over_view)
    ImageView overView;

    @BindView(R.id.run_tv)
    TextView runTv;
    @BindView(R.id.walked_tv)
    TextView walkedTv;
    @BindView(R.id.cycling_tv)
    TextView cyclingTv;
    @BindView(R.id.climbers_tv)
    TextView climbersTv;
    /**
     * Both ids are read once in onCreate from the controller's match info and later handed to
     * UploadMatchDialogFragment; they are not re-read if the match info changes while the screen
     * is open.
     */
    private long matchId;
    private long matchItemId;
    /**
     * Both fragments are created before the pager adapter because the adapter constructor reads
     * these fields; the uploading dialogs also reach mMapFragment through the host activity to
     * take the map screenshot.
     */
    private DataFragment mDataFragment;
    private MapFragment mMapFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Fragment对象
        mDataFragment = new DataFragment();
        mMapFragment = new MapFragment();

        //获取比赛信息
        matchId = SportController.get().getMatchInfo().getMatchId();
        // The match ids come from the controller alone, so they can be read before the layout is
        // inflated.
        matchItemId = SportController.get().getMatchInfo().getMatchItemId();
        //设置ContentView
        setContentView(R.layout.sport_data_act);
        //绑定
        ButterKnife.bind(this);
        //初始化详情与地图页面
        mViewPager.setAdapter(new DataAndMapPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's titles, so it has to run after
        // setAdapter or the tab row would be empty.
        mTabLayout.setupWithViewPager(mViewPager);
        //注册页面切换监听器
        mViewPager.addOnPageChangeListener(this);

        //初始化运动界面的UI
        initSportView();
        //初始化SlidingPaneLayout界面
        initSlidingPaneView();

        //注册运动状态监听器,用于改变Status_View
        SportController.get().registerListener(this);
        //注册SportResultHandler用于显示弹出框
        SportController.get().registerSportResultHandler(this);
    }


    /**
     * Removes the listeners registered in onCreate, so that SportController and the pager no
     * longer call back into this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        mViewPager.removeOnPageChangeListener(this);
        SportController.get().unregisterSportResultHandler(this);
        SportController.get().unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed by returning true, so the activity cannot be left with the
        // back key; it closes only through finish() in the result and upload paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Forwards each status reported by the controller to the same view update that initSportView
     * uses for the starting state.
     */
    @Override
    public void onChangeStatus(Status status) {
        //更改运动按钮状态
        this.onRefreshStatus(status);
    }

    /**
     * Sport type changes reported by the controller are ignored here.
     */
    @Override
    public void onChangeType(@SportService.Type int type) {

    }

    /**
     * initSlidingPaneView calls setSupportSlide(false) on this layout, so this button is what
     * opens and closes the sport type pane.
     */
    @OnClick(R.id.setting_view)
    public void onSettingClick() {
        //开关设置页面
        if (mPaneLayout.isOpen()) {
            mPaneLayout.closePane();
        } else {
            mPaneLayout.openPane();
        }
    }

    /**
     * The scan button is shown only in match mode; initSportView sets it to GONE otherwise.
     */
    @OnClick(R.id.qr_view)
    public void onQrClick() {
        //点击扫码按钮
        QrActivity.scanMatch(this);
    }

    @OnClick(R.id.lock_view)
    public void onLockClick(View view) {

    }


    @OnClick(R.id.camere_view)
    public void onCameraClick(View view) {
        // The still-image camera is started with an implicit intent and startActivity, not for a
        // result, so no photo comes back to this screen.
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        startActivity(intent);
    }


    @OnClick(R.id.change_view)
    public void changeStatus(View view) {
    }

    /**
     * Both the large over button and status_over_view land here, and the match flag picks which
     * confirmation dialog appears; each dialog uses its class name as its fragment tag.
     */
    @OnClick({R.id.over_view, R.id.status_over_view})
    public void onOverClick(View view) {
        if (SportController.get().getMatchInfo().isMatch()) {
            FinishMatchDialogFragment finishMatchDialogFragment = new FinishMatchDialogFragment();
            // Confirming in either dialog calls SportService.stopSport; the upload prompt is
            // opened from onSportResult, not from here.
            finishMatchDialogFragment.show(getSupportFragmentManager(), FinishMatchDialogFragment.class.getName());
        } else {
            FinishSportDialogFragment finishSportDialogFragment =
                    new FinishSportDialogFragment();
            finishSportDialogFragment.show(getSupportFragmentManager(), FinishSportDialogFragment.class.getName());
        }
    }

    @OnClick(R.id.run)
    public void chageRunType(View view) {
    }

    /**
     * The walk, cycling and climb handlers only print a line, and the run handler does nothing, so
     * tapping a type in the pane does not change the sport type.
     */
    @OnClick(R.id.walked)
    public void chageWalkType(View view) {
        System.out.println("change sport type to walk");
    }

    @OnClick(R.id.cycling)
    public void chageCyclingType(View view) {
        System.out.println("change sport type to cycling");
    }

    @OnClick(R.id.climbers)
    public void chageClimberType(View view) {
        System.out.println("change sport type to climber");
    }


    //运动状态更改工具
    private void onRefreshStatus(Status status) {
        // PAUSE shows the continue icon wired to continueSport, WORK shows the halt icon wired to
        // pauseSport, and STOP hides both buttons. Any other status value leaves the views
        // unchanged.
        switch (status) {
            case PAUSE:
                statusView.setImageResource(R.drawable.continue1);
                statusView.setVisibility(View.VISIBLE);
                overView.setVisibility(View.VISIBLE);
                // A new click listener replaces the old one on every refresh, so the button always
                // performs the action that matches the icon it currently shows.
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SportService.continueSport(SportDataActivity.this);
                    }
                });
                break;
            case WORK:
                statusView.setImageResource(R.drawable.halt);
                statusView.setVisibility(View.VISIBLE);
                overView.setVisibility(View.VISIBLE);
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SportService.pauseSport(SportDataActivity.this);
                    }
                });
                break;
            case STOP:
                // On STOP the last click listener stays attached, but an INVISIBLE view receives
                // no touches, so it cannot fire.
                overView.setVisibility(View.INVISIBLE);
                statusView.setImageResource(R.drawable.halt);
                statusView.setVisibility(View.INVISIBLE);
                break;
        }
    }


    //初始化SportView
    private void initSportView() {
        //获取运动状态
        Status status = SportController.get().getServiceStatus();
        // The views are set from the service's current status, so they are correct even before the
        // first onChangeStatus callback.
        onRefreshStatus(status);
        //如果处于比赛状态则显示扫码按钮
        SportController.MatchInfo matchInfo = SportController.get().getMatchInfo();
        // GONE, not INVISIBLE, so outside a match the scan button takes no space in the layout.
        qrView.setVisibility(matchInfo.isMatch() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the sport type pane: the four icons are tinted, every entry is cleared, and only the
     * entry that matches the controller's current type is selected.
     */
    private void initSlidingPaneView() {
        mPaneLayout.setSupportSlide(false);
        int type = SportController.get().getSportType();
        // The icons share one tint list, so the selected state set below is what makes one entry
        // look different from the others.
        setSportTypeIcon(runTv, R.drawable.run);
        setSportTypeIcon(walkedTv, R.drawable.walked);
        setSportTypeIcon(cyclingTv, R.drawable.cycling);
        setSportTypeIcon(climbersTv, R.drawable.climbers);
        // Every entry is cleared first, so at most one stays selected. For example, with type WALK
        // only walkedTv ends up selected, and with a type outside the four cases none is selected.
        runTv.setSelected(false);
        walkedTv.setSelected(false);
        cyclingTv.setSelected(false);
        climbersTv.setSelected(false);
        switch (type) {
            case SportService.Type.RUN:
                runTv.setSelected(true);
                break;
            case SportService.Type.WALK:
                walkedTv.setSelected(true);
                break;
            case SportService.Type.CYCLING:
                cyclingTv.setSelected(true);
                break;
            case SportService.Type.CLIMB:
                climbersTv.setSelected(true);
                break;
        }
    }

    private void setSportTypeIcon(TextView textView, @DrawableRes int icon) {
        // getDrawable(int) and getColorStateList(int) are the pre-theme resource lookups, so the
        // icon and tint are resolved without the activity theme.
        Drawable drawable = getResources().getDrawable(icon);
//      设置颜色
        drawable = DrawableCompat.wrap(drawable);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.sport_type_color);
        DrawableCompat.setTintList(drawable, colorStateList);

        // setCompoundDrawables draws only within the bounds already set on the drawable, so the
        // intrinsic size is applied here; without it the bounds would be empty and no icon would
        // show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Places the icon above the label, in the top slot.
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onSportResult(SportData data) {
        // An empty plain session closes the screen without a dialog; for example, mileage 0 and
        // step 0 with no match calls finish. A match, or any nonzero mileage or step count such as
        // mileage 0.4 with 0 steps, goes on to the upload prompt.
        if (data.mMileage == 0f && data.step == 0
                && !SportController.get().getMatchInfo().isMatch()) {
            //直接退出界面
            finish();
            return;
        }
        //切换到地图页
        if (mViewPager.getCurrentItem() != 1) {
            // Index 1 is the map page, the second entry put in the adapter, so the map is on
            // screen before the uploading dialog screenshots it; passing false jumps there without
            // the smooth scroll.
            mViewPager.setCurrentItem(1, false);
        }
        if (SportController.get().getMatchInfo().isMatch()) {
            // The match ids captured in onCreate travel with the data into the dialog's arguments.
            UploadMatchDialogFragment.createInstance(matchId, matchItemId, data)
                    .show(getSupportFragmentManager(), UploadMatchDialogFragment.class.getName());
        } else {
            UploadSportDialogFragment.createInstance(data)
                    .show(getSupportFragmentManager(), UploadSportDialogFragment.class.getName());
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Put order sets the tab order: the data page is index 0 and the map page is index 1, which
     * onSportResult relies on when it jumps to the map.
     */
    class DataAndMapPagerAdapter extends TabFragmentAdapter {

        public DataAndMapPagerAdapter(FragmentManager fm) {
            super(fm);
            put("数据", mDataFragment);
            put("地图", mMapFragment);
        }
    }


    /**
     * Asks the user to confirm ending a plain session. The positive button stops the sport through
     * SportService using the fragment's context, and the negative button only dismisses, so the
     * session keeps running.
     */
    public static class FinishSportDialogFragment extends DialogFragment {

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getContext(), R.style.MessageDialog)
                    .setCancelable(false)
                    .setTitle("运动结束")
                    .setMessage("确认结束运动吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //停止运动
                            SportService.stopSport(getContext());
                            dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    }).create();
        }


    }

    /**
     * The match counterpart of FinishSportDialogFragment: the same stop-or-dismiss choice, with
     * different title and message text.
     */
    public static class FinishMatchDialogFragment extends DialogFragment {

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getContext(), R.style.MessageDialog)
                    .setCancelable(false)
                    .setTitle("比赛结束")
                    .setMessage("确认要完成比赛吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //停止运动
                            SportService.stopSport(getContext());
                            dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    })
                    .create();
        }
    }


    /**
     * Holds the match ids and data in its arguments Bundle, so they survive fragment recreation;
     * SportData has to be Serializable for putSerializable to accept it.
     */
    public static class UploadMatchDialogFragment extends DialogFragment {
        public static UploadMatchDialogFragment createInstance(long matchId,
                                                               long matchItemId,
                                                               SportData data) {
            UploadMatchDialogFragment fragment = new UploadMatchDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            bundle.putLong("matchId", matchId);
            bundle.putLong("matchItemId", matchItemId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Because setCancelable is called on the fragment, back and outside touches cannot
            // dismiss the prompt, so the user must either upload or give up.
            setCancelable(false);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The values are read back with the same keys that createInstance wrote, so the two
            // methods must keep their key strings in step.
            SportData data = (SportData) getArguments().getSerializable("data");
            long matchId = getArguments().getLong("matchId");
            long matchItemId = getArguments().getLong("matchItemId");
            return new AlertDialog.Builder(getContext(), R.style.MessageDialog)
                    .setTitle("上传比赛记录")
                    .setMessage("是否上传比赛记录？")
                    .setCancelable(false)
                    .setPositiveButton("上传", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The loading dialog is shown through the same fragment manager as
                            // this dialog before this one dismisses itself, so one dialog is on
                            // screen at a time.
                            MatchUploadingFragment
                                    .createInstance(matchId, matchItemId, data)
                                    .show(getFragmentManager(), MatchUploadingFragment.class.getName());
                            dismiss();
                        }
                    })
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            // Giving up ends the session screen without uploading; the null check
                            // covers the case where the fragment is no longer attached to an
                            // activity.
                            if (getActivity() != null) getActivity().finish();
                        }
                    })
                    .create();
        }
    }

    /**
     * The plain-sport counterpart of UploadMatchDialogFragment; it carries only the data and leads
     * to SportUploadingFragment.
     */
    public static class UploadSportDialogFragment extends DialogFragment {
        public static UploadSportDialogFragment createInstance(SportData data) {
            UploadSportDialogFragment fragment = new UploadSportDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setCancelable(false);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            //弹出结果提示框
            SportData data = (SportData) getArguments().getSerializable("data");
            return new AlertDialog.Builder(getContext(), R.style.MessageDialog)
                    .setTitle("上传记录")
                    .setMessage("是否上传运动记录？")
                    .setCancelable(false)
                    .setPositiveButton("上传", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SportUploadingFragment.createInstance(data)
                                    .show(getFragmentManager(), SportUploadingFragment.class.getName());
                            dismiss();
                        }
                    })
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            if (getActivity() != null) getActivity().finish();
                        }
                    })
                    .create();
        }
    }


    /**
     * A non-cancelable loading dialog that runs one upload attempt. onCreate reads sportData from
     * the arguments before onViewCreated starts the screenshot, so the field is already set when
     * interceptMapView uses it.
     */
    public static class SportUploadingFragment extends DialogFragment {
        private SportData sportData;

        public static SportUploadingFragment createInstance(SportData sportData) {
            SportUploadingFragment uploadingFragment = new SportUploadingFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", sportData);
            uploadingFragment.setArguments(bundle);
            return uploadingFragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The dialog body is supplied by onCreateView rather than onCreateDialog, so
            // DialogFragment places this inflated layout inside its own dialog.
            return inflater.inflate(R.layout.dialog_loading, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            //截取地图并上传
            interceptMapView(sportData);

        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Theme 0 keeps the default dialog theme, and STYLE_NO_TITLE removes the title area
            // above the loading layout.
            setStyle(STYLE_NO_TITLE, 0);
            setCancelable(false);
            sportData = (SportData) getArguments().getSerializable("data");
        }

        @Override
        public void onStart() {
            super.onStart();
            // The dialog window exists once onStart has run, so the layout is changed here: the
            // width wraps the content, the height keeps its current value, the background is
            // transparent so only the layout shows, and the window is centered.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, attributes.height);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        /**
         * 截取图片并上传图片数据
         */
        private void interceptMapView(final SportData mSportData) {
            // The host is cast to SportDataActivity to reach mMapFragment, so this fragment can
            // only be shown from that activity.
            SportDataActivity activity = (SportDataActivity) getActivity();
            activity.mMapFragment.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    // The screenshot is saved as a JPEG at quality 60 to a new cache file. On
                    // IOException a message is shown and the flow continues, and the exists check
                    // below decides whether an image part is sent.
                    File mapFile = CacheManager.createImageCacheFile(getContext());
                    try {
                        FileOutputStream out = new FileOutputStream(mapFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        T.show(getContext(), "无法保存截图");
                    }
                    //上传图片
                    AccountController controller = AccountController.get(getContext());
                    // With a logged-in user, the map image is uploaded first, together with the
                    // user's getJpushalias value as a text/plain part; the file part stays null if
                    // no file was written. Without a login the image step is skipped, orbitpic is
                    // set to "", and the record is uploaded at once.
                    if (controller.hasLogined()) {
                        User user = controller.getUser();
                        RequestBody key = RequestBody.create(MediaType.parse("text/plain"), user.getJpushalias());
                        RequestBody file = null;
                        if (mapFile.exists()) {
                            file = RequestBody.create(MediaType.parse("image/*"), mapFile);
                        }
                        // Both subscription and observation run on new threads, so the callbacks
                        // below, and the uploadSport calls they make, run off the main thread.
                        Server.getSportService().sportMapUpload(key, file)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(Schedulers.newThread())
                                .subscribe(new Action1<UploadResult>() {
                                    @Override
                                    public void call(UploadResult result) {
                                        // A successful result stores the returned source in
                                        // orbitpic. An unsuccessful result changes nothing, so a
                                        // null orbitpic becomes "" when the stream completes.
                                        if (result.isSuccess()) {
                                            mSportData.orbitpic = result.getSource();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Whether the image upload fails or completes, the stream
                                        // ends with one uploadSport call, so a failed image still
                                        // lets the record upload with an empty picture.
                                        mSportData.orbitpic = "";
                                        uploadSport(mSportData);
                                    }
                                }, new Action0() {
                                    @Override
                                    public void call() {
                                        mSportData.orbitpic = mSportData.orbitpic == null ? "" : mSportData.orbitpic;
                                        uploadSport(mSportData);
                                    }
                                });
                    } else {
                        mSportData.orbitpic = "";
                        uploadSport(mSportData);
                    }
                }
            });
        }

        /**
         * Uploads the record through UploadRecord. On success it closes the loader and the session
         * screen and opens the detail page for the returned record; on failure it shows the
         * message and replaces the loader with a retry dialog.
         */
        private void uploadSport(final SportData mSportData) {
            UploadRecord.get().uploadSport(getContext(), mSportData, new UploadRecord.Listener() {
                @Override
                public void onUploaded(SportUploadRecord record) {
                    dismiss();
                    // The activity is finished before DetailActivity starts, so after the detail
                    // page the user does not come back to the session screen.
                    getActivity().finish();
                    //跳转到个人运动详情页面
                    DetailActivity.start(getContext(), record);
                }

                @Override
                public void onUploadFail(String msg) {
                    T.show(getContext(), msg);
                    //重传机制
                    sportReuploadAlertDialogFragment fragment = sportReuploadAlertDialogFragment.createInstance(mSportData);
                    fragment.show(getFragmentManager(), sportReuploadAlertDialogFragment.class.getName());
                    dismiss();
                }
            });
        }
    }


    /**
     * The match counterpart of SportUploadingFragment. It also keeps the two match ids from its
     * arguments and uploads through UploadRecord.uploadMatch.
     */
    public static class MatchUploadingFragment extends DialogFragment {
        private long matchId;
        private long matchItemId;
        private SportData sportData;

        public static MatchUploadingFragment createInstance(long matchId, long matchItemId, SportData sportData) {
            MatchUploadingFragment uploadingFragment = new MatchUploadingFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", sportData);
            bundle.putLong("matchId", matchId);
            bundle.putLong("matchItemId", matchItemId);
            uploadingFragment.setArguments(bundle);
            return uploadingFragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.dialog_loading, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            //截取地图并上传
            interceptMapView(sportData);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, 0);
            setCancelable(false);
            sportData = (SportData) getArguments().getSerializable("data");
            // The ids are restored in onCreate together with the data, so interceptMapView and
            // uploadMatch can use the fields before any upload starts.
            matchId = getArguments().getLong("matchId");
            matchItemId = getArguments().getLong("matchItemId");
        }

        @Override
        public void onStart() {
            super.onStart();
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, attributes.height);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        /**
         * 截取图片并上传图片数据
         */
        private void interceptMapView(final SportData mSportData) {
            // The screenshot, save and image upload steps match SportUploadingFragment, including
            // the cast to SportDataActivity; only the final call goes to uploadMatch with the
            // stored ids.
            SportDataActivity activity = (SportDataActivity) getActivity();
            activity.mMapFragment.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    File mapFile = CacheManager.createImageCacheFile(getContext());
                    try {
                        FileOutputStream out = new FileOutputStream(mapFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        T.show(getContext(), "无法保存截图");
                    }
                    //上传图片
                    AccountController controller = AccountController.get(getContext());
                    if (controller.hasLogined()) {
                        User user = controller.getUser();
                        RequestBody key = RequestBody.create(MediaType.parse("text/plain"), user.getJpushalias());
                        RequestBody file = null;
                        if (mapFile.exists()) {
                            file = RequestBody.create(MediaType.parse("image/*"), mapFile);
                        }
                        Server.getSportService().sportMapUpload(key, file)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(Schedulers.newThread())
                                .subscribe(new Action1<UploadResult>() {
                                    @Override
                                    public void call(UploadResult result) {
                                        // The orbitpic rules are the same as in the sport version:
                                        // success stores the source, completion turns null into
                                        // "", and an error forces "".
                                        if (result.isSuccess()) {
                                            mSportData.orbitpic = result.getSource();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        mSportData.orbitpic = "";
                                        uploadMatch(matchId, matchItemId, mSportData);
                                    }
                                }, new Action0() {
                                    @Override
                                    public void call() {
                                        mSportData.orbitpic = mSportData.orbitpic == null ? "" : mSportData.orbitpic;
                                        uploadMatch(matchId, matchItemId, mSportData);
                                    }
                                });
                    } else {
                        mSportData.orbitpic = "";
                        uploadMatch(matchId, matchItemId, mSportData);
                    }
                }
            });
        }

        /**
         * On success it finishes the screen and opens the detail page, as the sport version does.
         * On failure it shows a retry dialog that carries the ids and the data, so a retry repeats
         * the full screenshot and upload sequence.
         */
        private void uploadMatch(final long matchId, final long matchItemId, final SportData mSportData) {
            UploadRecord.get().uploadMatch(getContext(), matchId, matchItemId, mSportData, new UploadRecord.Listener() {
                @Override
                public void onUploaded(SportUploadRecord record) {
                    dismiss();
                    getActivity().finish();
                    //跳转到个人运动详情页面
                    DetailActivity.start(getContext(), record);
                }

                @Override
                public void onUploadFail(String msg) {
                    //显示失败的提示框,提供重试机制
                    T.show(getContext(), msg);
                    //重试
                    matchReuploadAlertDialogFragment fragment = matchReuploadAlertDialogFragment
                            .createInstance(matchId, matchItemId, mSportData);
                    fragment.show(getFragmentManager(), sportReuploadAlertDialogFragment.class.getName());
                    dismiss();
                }
            });

        }
    }


    /**
     * Retry prompt for a failed match upload. Retrying shows a new MatchUploadingFragment built
     * from the stored ids and data, and giving up closes the session screen if the fragment is
     * still attached.
     */
    public static class matchReuploadAlertDialogFragment extends DialogFragment {

        public static matchReuploadAlertDialogFragment createInstance(long matchId, long matchItemId, SportData sportData) {
            matchReuploadAlertDialogFragment fragment = new matchReuploadAlertDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", sportData);
            bundle.putLong("matchId", matchId);
            bundle.putLong("matchItemId", matchItemId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // All three values come from the arguments, so a retry uses exactly what the failed
            // attempt passed to createInstance.
            final long matchId = getArguments().getLong("matchId");
            final long matchItemId = getArguments().getLong("matchItemId");
            final SportData sportData = (SportData) getArguments().getSerializable("data");
            return new AlertDialog.Builder(getContext(), R.style.MessageDialog)
                    .setTitle("上传失败")
                    .setMessage("赛事成绩上传失败,是否尝试重试？")
                    .setCancelable(false)
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MatchUploadingFragment
                                    .createInstance(matchId, matchItemId, sportData)
                                    .show(getFragmentManager(), UploadMatchDialogFragment.class.getName());
                            dismiss();
                        }
                    })
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            if (getActivity() != null) getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Retry prompt for a failed plain-sport upload. Retrying shows a new SportUploadingFragment
     * with the stored data, and giving up finishes the host activity.
     */
    public static class sportReuploadAlertDialogFragment extends DialogFragment {

        public static sportReuploadAlertDialogFragment createInstance(SportData sportData) {
            sportReuploadAlertDialogFragment fragment = new sportReuploadAlertDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", sportData);
            fragment.setArguments(bundle);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The data is taken from the arguments once, and the retry button's listener uses that
            // same object.
            final SportData sportData = (SportData) getArguments().getSerializable("data");
            return new AlertDialog.Builder(getContext(), R.style.MessageDialog)
                    .setTitle("上传失败")
                    .setMessage("运动数据上传失败,是否尝试重试？")
                    .setCancelable(false)
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SportUploadingFragment.createInstance(sportData)
                                    .show(getFragmentManager(), SportUploadingFragment.class.getName());
                            dismiss();
                        }
                    })
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            if (getActivity() != null) getActivity().finish();
                        }
                    })
                    .show();
        }
    }
}
