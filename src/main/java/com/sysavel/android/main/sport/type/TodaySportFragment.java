/*
 * Shows today's totals for one sport type, chosen by an int argument set through createInstance,
 * together with the current weather and PM2.5 reading. ButterKnife binds the views in
 * onCreateView. onViewCreated sets the type icon and label, draws any weather already stored and
 * subscribes to login changes, and onDestroyView undoes the subscription and the binding.
 * updateData reads the current user's row for today from the DBFlow table matching the type and
 * fills the total, time and calories views; it runs on every resume and on each login or logout.
 * setWeather may be called before the views exist, so it keeps the value and draws only once views
 * are bound.
 */
package com.sysavel.android.main.sport.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.TodayWeather;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.widget.NumberTextView;
import com.sysavel.android.main.sport.data.CountdownActivity;
import com.sysavel.android.service.table.ClimbTable;
import com.sysavel.android.service.table.ClimbTable_Table;
import com.sysavel.android.service.table.CyclingTable;
import com.sysavel.android.service.table.CyclingTable_Table;
import com.sysavel.android.service.table.RunTable;
import com.sysavel.android.service.table.RunTable_Table;
import com.sysavel.android.service.table.StepTable;
import com.sysavel.android.service.table.StepTable_Table;
import com.sysavel.android.util.DateTimeUtil;
import com.sysavel.android.util.DimenUtil;
import com.sysavel.android.util.NumberUtil;
import com.sysavel.android.main.sport.Constant;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.Calendar;

/**
 * Registered with AccountController as a login-state listener, but only between onViewCreated and
 * onDestroyView, so callbacks arrive only while the view fields are bound.
 */
public class TodaySportFragment extends Fragment implements AccountController.AccountStatusListener {

    private static final String ARG_TYPE = "type";

    @BindView(R.id.weather_tv)
    NumberTextView weatherTv;
    @BindView(R.id.pm_tv)
    NumberTextView pmTv;
    @BindView(R.id.type_img)
    ImageView typeImg;
    @BindView(R.id.total_tv)
    NumberTextView totalTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.pm_img)
    ImageView pmImg;
    @BindView(R.id.time_tv)
    NumberTextView timeTv;
    @BindView(R.id.calories_tv)
    NumberTextView caloriesTv;
    @BindView(R.id.weather_img)
    ImageView weatherImg;

    /**
     * Sport type this instance shows; onCreate replaces it with the value from the arguments.
     */
    private int type = Constant.TYPE_WALK;
    /**
     * Last value given to setWeather, kept so onViewCreated can draw weather that arrived before
     * the views existed.
     */
    private TodayWeather todayWeather;
    private Unbinder unbinder;

    /**
     * Use this rather than the constructor, because onCreate reads the type from the arguments
     * bundle this sets.
     */
    public static TodaySportFragment createInstance(int type) {

        TodaySportFragment todaySportFragment = new TodaySportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        todaySportFragment.setArguments(bundle);
        return todaySportFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 2 when the bundle has no type entry; the TYPE_WALK initializer only holds
        // until this line runs.
        type = getArguments().getInt(ARG_TYPE, 2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sport_type_run_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so it runs after layout, when totalTv has a measured height; read during
        // onViewCreated the height would still be 0. The text size is then derived from that
        // height.
        totalTv.post(new Runnable() {
            @Override
            public void run() {
                int heightValue = totalTv.getMeasuredHeight();
                int textSize = DimenUtil.computeTextSizeSp(getContext(), heightValue);
                totalTv.setTextSize(textSize);
            }
        });

        int imgRes = 0;
        String typeStr = null;
        // Chooses the icon and the label naming what totalTv counts; running and cycling share the
        // same label, walking and climbing each have their own.
        switch (type) {
            case Constant.TYPE_RUN:
                imgRes = R.drawable.run_2;
                typeStr = "公里";
                break;
            case Constant.TYPE_WALK:
                imgRes = R.drawable.walked_2;
                typeStr = "步数";
                break;
            case Constant.TYPE_CYCLING:
                imgRes = R.drawable.cycling_2;
                typeStr = "公里";
                break;
            case Constant.TYPE_CLIMB:
                imgRes = R.drawable.mountaineering;
                typeStr = "爬升(m)";
                break;
        }
        typeImg.setImageResource(imgRes);
        typeTv.setText(typeStr);

        // Draws weather that setWeather stored before the views were bound.
        setWeather(todayWeather);
        AccountController.get(getContext()).subscribeLoginState(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind nulls the view fields means onStatus can no longer call
        // updateData once those fields are gone.
        AccountController.get(getContext()).unsubscribeLoginState(this);
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on each resume, so totals written while the fragment was hidden appear when
        // it comes back.
        updateData();
    }

    private void updateData() {
        Calendar calendar = Calendar.getInstance();
        // Builds the key stored in each table's today column; the month gets +1 because
        // Calendar.MONTH counts from 0, and nothing is zero-padded, so year Y with MONTH 2 and
        // DATE 5 gives "Y.3.5".
        String today = String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        // -1 stands for no logged-in user, so while logged out the query matches rows whose userId
        // is -1.
        long userId = -1;
        AccountController accountController = AccountController.get(getContext());
        if (accountController.hasLogined()) {
            User user = accountController.getUser();
            userId = user.getId();
        }
        switch (type) {
            case Constant.TYPE_RUN: {
                Where<RunTable> where = new Select()
                        .from(RunTable.class)
                        .where(RunTable_Table.today.eq(today))
                        .and(RunTable_Table.userId.eq(userId));
                // hasData checks for a matching row first, so querySingle is read only when one
                // exists; with no row the three views show zero values in the same format.
                if (where.hasData()) {
                    RunTable runTable = where.querySingle();
                    // Mileage and calories are shown through NumberUtil.getDecimal with 2 places,
                    // and time through DateTimeUtil.getHMS.
                    totalTv.setText(String.valueOf(NumberUtil.getDecimal(runTable.getMileage(), 2)));
                    timeTv.setText(DateTimeUtil.getHMS(runTable.getTime()));
                    caloriesTv.setText(String.valueOf(NumberUtil.getDecimal(runTable.getCalories
                            (), 2)));
                } else {
                    totalTv.setText(String.valueOf(NumberUtil.getDecimal(0, 2)));
                    timeTv.setText(DateTimeUtil.getHMS(0));
                    caloriesTv.setText(String.valueOf(NumberUtil.getDecimal(0, 2)));
                }
            }
            break;
            case Constant.TYPE_WALK: {
                Where<StepTable> where = new Select()
                        .from(StepTable.class)
                        .where(StepTable_Table.today.eq(today))
                        .and(StepTable_Table.userId.eq(userId));
                if (where.hasData()) {
                    StepTable stepTable = where.querySingle();
                    // Steps are shown as a plain integer, unlike the two-decimal totals of the
                    // other types.
                    totalTv.setText(String.valueOf(stepTable.getStep()));
                    timeTv.setText(DateTimeUtil.getHMS(stepTable.getTime()));
                    caloriesTv.setText(String.valueOf(NumberUtil.getDecimal(stepTable.getCalories
                            (), 2)));
                } else {
                    totalTv.setText(String.valueOf(0));
                    timeTv.setText(DateTimeUtil.getHMS(0));
                    caloriesTv.setText(String.valueOf(NumberUtil.getDecimal(0, 2)));
                }
            }
            break;
            case Constant.TYPE_CYCLING: {
                Where<CyclingTable> where = new Select()
                        .from(CyclingTable.class)
                        .where(CyclingTable_Table.today.eq(today))
                        .and(CyclingTable_Table.userId.eq(userId));
                if (where.hasData()) {
                    CyclingTable cyclingTable = where.querySingle();
                    totalTv.setText(String.valueOf(NumberUtil.getDecimal(cyclingTable.getMileage(),
                            2)));
                    timeTv.setText(DateTimeUtil.getHMS(cyclingTable.getTime()));
                    caloriesTv.setText(String.valueOf(NumberUtil.getDecimal(cyclingTable
                            .getCalories(), 2)));
                } else {
                    totalTv.setText(String.valueOf(NumberUtil.getDecimal(0, 2)));
                    timeTv.setText(DateTimeUtil.getHMS(0));
                    caloriesTv.setText(String.valueOf(NumberUtil.getDecimal(0, 2)));
                }
            }
            break;
            case Constant.TYPE_CLIMB: {
                Where<ClimbTable> where = new Select()
                        .from(ClimbTable.class)
                        .where(ClimbTable_Table.today.eq(today))
                        .and(ClimbTable_Table.userId.eq(userId));
                if (where.hasData()) {
                    ClimbTable climbTable = where.querySingle();
                    totalTv.setText(String.valueOf(NumberUtil.getDecimal(climbTable.getHeight(), 2)));
                    timeTv.setText(DateTimeUtil.getHMS(climbTable.getTime()));
                    caloriesTv.setText(String.valueOf(NumberUtil.getDecimal(climbTable.getCalories
                            (), 2)));
                } else {
                    totalTv.setText(String.valueOf(NumberUtil.getDecimal(0, 2)));
                    timeTv.setText(DateTimeUtil.getHMS(0));
                    caloriesTv.setText(String.valueOf(NumberUtil.getDecimal(0, 2)));
                }
            }
            break;
        }
    }

    @OnClick(R.id.start_view)
    public void onStartClick(View view) {
        Intent intent = new Intent(getContext(), CountdownActivity.class);
        // The countdown screen gets the same sport type under the "type" key.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public void setWeather(TodayWeather todayWeather) {
        this.todayWeather = todayWeather;

        // The value is stored even when the views are not bound (weatherTv is null before
        // onCreateView and after unbind); onViewCreated calls this method again to draw it.
        if (this.todayWeather == null || weatherTv == null)
            return;

        weatherTv.setText(todayWeather.getWeather().getTemperature());
        pmTv.setText(String.format("pm2.5 %s", String.valueOf(todayWeather.getPm2d5())));
        int pm2d5 = todayWeather.getPm2d5();
        // PM2.5 colour bands: up to 100 is green, 101 to 150 yellow, above 150 red; for example
        // 100 gives green, 120 yellow and 151 red.
        if (pm2d5 <= 100) {
            pmImg.setImageResource(R.drawable.pm_gre);
        } else if (pm2d5 <= 150) {
            pmImg.setImageResource(R.drawable.pm_yellow);
        } else {
            pmImg.setImageResource(R.drawable.pm_red);
        }
        // With no picture URL the icon is chosen from the condition text, and any unmatched
        // condition gets the third icon; otherwise Glide loads the URL into weatherImg, fitted to
        // the view with a cross-fade.
        if (TextUtils.isEmpty(todayWeather.getWeather().getDayPictureUrl())) {
            int imgId;
            switch (todayWeather.getWeather().getWeather()) {
                case "晴":
                    imgId = R.drawable.weather_2;
                    break;
                case "多云":
                    imgId = R.drawable.weather;
                    break;
                default:
                    imgId = R.drawable.weather_3;
            }
            weatherImg.setImageResource(imgId);
        } else {
            Glide.with(this)
                    .load(todayWeather.getWeather().getDayPictureUrl())
                    .fitCenter()
                    .crossFade()
                    .into(weatherImg);
        }
    }

    @Override
    public void onStatus(@AccountController.Status int status) {
        // Only logging in and out trigger a refresh. All other statuses are ignored.
        switch (status) {
            case AccountController.STATUS_LOGIN:
            case AccountController.STATUS_LOGOUT: {
                updateData();
            }
        }
    }
}
