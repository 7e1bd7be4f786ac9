/*
 * Shows the live figures of the current sport session and keeps them current. Once the view
 * exists, refreshUIData reads the sport type and ServiceData from SportController and writes them
 * into the bound views. The fragment then registers as a controller listener, and an Rx timer
 * calls refreshUIData again every second until the view is destroyed. bindSportType sets the
 * labels for the type on every refresh and on each type change, and getPaceString formats pace
 * seconds as minutes and seconds. The listener is removed in onDestroyView, which matches its
 * registration in onViewCreated.
 */
package com.sysavel.android.main.sport.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.NumberTextView;
import com.sysavel.android.service.ServiceData;
import com.sysavel.android.service.SportController;
import com.sysavel.android.service.SportService;
import com.sysavel.android.service.Status;
import com.sysavel.android.util.DateTimeUtil;
import com.sysavel.android.util.NumberUtil;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DataFragment extends RxFragment implements SportController.Listener {
    private static final String TAG = "DataFragment";

    /**
     * These fields are package-private so that DataFragment_ViewBinding can assign them and later
     * set them to null.
     */
    @BindView(R.id.current_tv_tv)
    NumberTextView currentValueTv;
    @BindView(R.id.value_unit_tv)
    TextView valueUnitTv;
    @BindView(R.id.value1_tv)
    NumberTextView value1Tv;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.name1_tv)
    TextView name1Tv;
    @BindView(R.id.value2_tv)
    NumberTextView value2Tv;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.name2_tv)
    TextView name2Tv;
    @BindView(R.id.value3_tv)
    NumberTextView value3Tv;
    @BindView(R.id.layout3)
    LinearLayout layout3;
    @BindView(R.id.name3_tv)
    TextView name3Tv;
    @BindView(R.id.value4_tv)
    NumberTextView value4Tv;
    @BindView(R.id.layout4)
    LinearLayout layout4;
    @BindView(R.id.name4_tv)
    TextView name4Tv;
    @BindView(R.id.second_layout)
    LinearLayout secondLayout;

    /**
     * Holds the one-second refresh subscription. registerSportServiceUI cancels any earlier
     * subscription before replacing it.
     */
    private Subscription mSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sport_start_data_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filling the views first means they show current values before the first tick, and both
        // the listener and the timer write to views that are already bound by then.
        refreshUIData();
        SportController.get().registerListener(this);
        registerSportServiceUI();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so the controller stops calling
        // onChangeType once the view is going away. The timer stops at the same lifecycle event
        // through bindUntilEvent.
        SportController.get().unregisterListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes at once when the fragment returns, without waiting for the next timer tick.
        refreshUIData();

    }

    @Override
    public void onChangeStatus(Status status) {

    }

    @Override
    public void onChangeType(@SportService.Type int type) {
        // Only labels and visibility change here. The values follow on the next refreshUIData
        // call.
        bindSportType(type);
    }

    private void refreshUIData() {
        @SportService.Type
        int type = SportController.get().getSportType();
        System.out.println("refreshUIData == " + type);


        ServiceData data = SportController.get().getServiceData();
        // bindSportType runs on every refresh, so the labels always match the type read in this
        // same call, even if no change notice arrived. A type outside the four cases gets no
        // values from the switch below and keeps the zero placeholders that bindSportType writes.
        bindSportType(type);

        // Run and cycling lead with mileage, walk with step count and climb with height.
        switch (type) {
            case SportService.Type.RUN:

                currentValueTv.setText(String.valueOf(NumberUtil.getDecimal(data.getMileage(), 2)));
                value1Tv.setText(String.valueOf(NumberUtil.getDecimal(data.getMileage(), 2)));
                value2Tv.setText(String.valueOf(getPaceString(data.getPace())));
                value3Tv.setText(DateTimeUtil.getHMS(data.getTotalTime()));
                value4Tv.setText(String.valueOf(NumberUtil.getDecimal(data.getCalories(), 2)));
                break;

            case SportService.Type.WALK:

                currentValueTv.setText(String.valueOf(data.getStep()));
                value1Tv.setText(String.valueOf(NumberUtil.getDecimal(data.getMileage(), 2)));
                value2Tv.setText(String.valueOf(getPaceString(data.getPace())));
                value3Tv.setText(DateTimeUtil.getHMS(data.getTotalTime()));
                value4Tv.setText(String.valueOf(NumberUtil.getDecimal(data.getCalories(), 2)));
                break;

            case SportService.Type.CYCLING:

                currentValueTv.setText(String.valueOf(NumberUtil.getDecimal(data.getMileage(), 2)));
                value1Tv.setText(String.valueOf(NumberUtil.getDecimal(data.getMileage(), 2)));
                value2Tv.setText(String.valueOf(getPaceString(data.getPace())));
                value3Tv.setText(DateTimeUtil.getHMS(data.getTotalTime()));
                value4Tv.setText(String.valueOf(NumberUtil.getDecimal(data.getCalories(), 2)));
                break;
            case SportService.Type.CLIMB:
                // Climb fills only three views. value2Tv shows calories here, matching the
                // name2Tv label, because its second row is hidden.
                currentValueTv.setText(String.valueOf(NumberUtil.getDecimal(data.getHeight(), 2)));
                value1Tv.setText(String.valueOf(NumberUtil.getDecimal(data.getMileage(), 2)));
                value2Tv.setText(String.valueOf(NumberUtil.getDecimal(data.getCalories(), 2)));
                break;

        }
    }

    private void registerSportServiceUI() {
        int type = SportController.get()
                .getSportType();

        bindSportType(type);

        // Cancels a running timer first, so calling this twice never leaves two timers refreshing
        // the same views.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // interval(0, 1, SECONDS) emits at once and then each second, so ticks 0, 1 and 2 arrive
        // at about 0 s, 1 s and 2 s, and their values are ignored. bindUntilEvent ends the stream
        // at DESTROY_VIEW, and observeOn moves each tick to the main thread, where refreshUIData
        // may touch views.
        mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                               @Override
                               public void call(Long aLong) {
                                   refreshUIData();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors are only printed. After an error the stream has ended, so
                                // the refresh stops until the view is created again.
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Sets the headline unit label, the row name labels and whether secondLayout shows for the
     * given type. It writes values only in the default branch.
     */
    private void bindSportType(@SportService.Type int type) {
        Log.i(TAG, String.format("刷新运动类型=> type-%s", type));
        switch (type) {
            case SportService.Type.RUN:

                valueUnitTv.setText("当前里程(km)");
                name1Tv.setText("里程(km)");
                name2Tv.setText("配速");
                name3Tv.setText("时长");
                name4Tv.setText("卡路里");
                secondLayout.setVisibility(View.VISIBLE);


                break;
            case SportService.Type.WALK:

                // Walk differs from run only in the headline unit label.
                valueUnitTv.setText("当前步数");
                name1Tv.setText("里程(km)");
                name2Tv.setText("配速");
                name3Tv.setText("时长");
                name4Tv.setText("卡路里");
                secondLayout.setVisibility(View.VISIBLE);


                break;

            case SportService.Type.CYCLING:

                valueUnitTv.setText("当前里程(km)");
                name1Tv.setText("里程(km)");
                name2Tv.setText("配速");
                name3Tv.setText("时长");
                name4Tv.setText("卡路里");
                secondLayout.setVisibility(View.VISIBLE);


                break;
            // Climb sets only two row names and leaves name3Tv and name4Tv as they were. INVISIBLE
            // hides secondLayout but keeps its space, so the layout does not shift.
            case SportService.Type.CLIMB:
                valueUnitTv.setText("当前攀升(m)");
                name1Tv.setText("里程(km)");
                name2Tv.setText("卡路里");
                secondLayout.setVisibility(View.INVISIBLE);
                break;
            // Any other type resets every label and writes zero placeholders. The pace placeholder
            // 00'00'' matches the form that getPaceString produces.
            default:
                valueUnitTv.setText("当前步数");
                name1Tv.setText("里程(km)");
                name2Tv.setText("配速");
                name3Tv.setText("时长");
                name4Tv.setText("卡路里");
                secondLayout.setVisibility(View.VISIBLE);
                currentValueTv.setText("0");
                value1Tv.setText("0.0");
                value2Tv.setText("00'00''");
                value3Tv.setText("00:00:00");
                value4Tv.setText("0.0");
                break;
        }
    }

    /**
     * Splits the pace seconds into whole minutes and the remaining seconds, and pads each to two
     * digits. For example, 125 gives m 2 and s 5, shown as 02'05'', and 600 gives 10'00''. Minutes
     * above 99 print with more digits, so 6000 gives 100'00''.
     */
    private CharSequence getPaceString(long pace) {
        //秒转成 分  / 秒
        long m = TimeUnit.SECONDS.toMinutes(pace);
        long s = pace - m * 60;
        String ms = m >= 10 ? String.valueOf(m) : "0" + m;
        String ss = s >= 10 ? String.valueOf(s) : "0" + s;
        return String.format("%s'%s''", ms, ss);
    }
}
