/*
 * Shows the climb sport page, which has a fixed icon and label, a weather range and an air quality
 * reading pushed in from outside, and a start button that opens the countdown screen. Values set
 * before the views exist are kept in fields and applied in onViewCreated.
 */
package com.sysavel.android.main.sport.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.bean.Pm;
import com.sysavel.android.bean.Weather;
import com.sysavel.android.common.widget.NumberTextView;
import com.sysavel.android.main.sport.data.CountdownActivity;

public class ClimbPageFragment extends Fragment
{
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
    private Pm pm;              //外界控制设置空气指数，如果此时界面还没有加载控件没有初始化将保存起来等待加载完成
    private Weather weather;    //外界控制设置天气，如果此时界面还没有加载控件没有初始化将保存起来等待加载完成

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.sport_type_run_fragment, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        typeImg.setImageResource(R.drawable.climbers);
        typeTv.setText("高度");
        if(pm!=null)
            setPm25(pm);
        if(weather!=null)
            setWeather(weather);
    }

    @OnClick(R.id.start_view)
    public void onStartClick(View v)
    {
        Intent intent=new Intent(getContext(), CountdownActivity.class);
        startActivity(intent);
    }

    /**
     * Always stores the value, but writes text only when errNum is 0 and the view is bound; a low
     * of 12 and high of 20 show as 12°C~20°C. The weather argument must not be null.
     */
    public void setWeather(Weather weather)
    {
        this.weather=weather;
        if(weather.getErrNum()==0&&this.weatherTv!=null)
            weatherTv.setText(String.format("%s°C~%s°C", weather.getRetData().getL_tmp(), weather.getRetData().getH_tmp()));
    }

    /**
     * Follows the same store-then-apply rule as setWeather. The icon follows the AQI bands below,
     * so an AQI of 80 shows the yellow icon.
     */
    public void setPm25(Pm pm)
    {
        this.pm=pm;
        if(pm.getErrNum()==0&&pmTv!=null){
            pmTv.setText(String.format("PM2.5  %s", pm.getRetData().getAqi()));
            pmTv.setText(String.format("AQI  %s", pm.getRetData().getAqi()));
            if(pm.getRetData().getAqi()<=75)//0-75
                pmImg.setImageResource(R.drawable.pm_gre);
            else if(pm.getRetData().getAqi()<=115)//76-115
                pmImg.setImageResource(R.drawable.pm_yellow);
            else//116-
                pmImg.setImageResource(R.drawable.pm_red);
        }
    }
}
