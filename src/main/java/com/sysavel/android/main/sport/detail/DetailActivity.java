/*
 * Shows the details of one finished sport record: its title by sport type, its rank, distance,
 * time-of-day range, duration, calories, pace values and a route image loaded with Glide. Callers
 * launch it with start(), which puts the record into the intent; onCreate reads it back, binds the
 * views, and fills them in initValue. Share and back clicks go to ShareActivity or finish the
 * activity.
 */
package com.sysavel.android.main.sport.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.SportUploadRecord;
import com.sysavel.android.common.widget.NumberTextView;
import com.sysavel.android.main.sport.share.ShareActivity;
import com.sysavel.android.util.NumberUtil;
import com.sysavel.android.service.SportService;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DetailActivity extends AppCompatActivity {

  @BindView(R.id.map_view)
  ImageView mapView;
  @BindView(R.id.km_tv)
  NumberTextView kmTv;
  @BindView(R.id.time_tv)
  NumberTextView timeTv;
  @BindView(R.id.calories_tv)
  NumberTextView caloriesTv;
  @BindView(R.id.min_pace_tv)
  NumberTextView minPaceTv;
  @BindView(R.id.max_pace_tv)
  NumberTextView maxPaceTv;
  @BindView(R.id.sport_time_tv)
  TextView sportTimeTv;
  @BindView(R.id.no_km_tv)
  TextView noKmTv;
  @BindView(R.id.title_tv)
  TextView titleTv;

  /**
   * Set once in onCreate from the launching intent, then read by initValue and by the share
   * handler.
   */
  private SportUploadRecord mRecord;

  /**
   * The extra key used by both start() and onCreate; they must match for the record to come
   * through.
   */
  private static final String RECORD = "record";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The activity relies on being launched through start(); initValue dereferences mRecord
    // without a null check.
    mRecord = (SportUploadRecord) getIntent().getSerializableExtra(RECORD);
    setContentView(R.layout.sport_detail_act);
    ButterKnife.bind(this);
    initValue();
  }

  private void initValue() {
    // The four sport types each set a title; any other value keeps the title text from the layout.
    switch (mRecord.getSporttype()) {
      case SportService.Type.RUN:
        titleTv.setText("跑步详细");
        break;
      case SportService.Type.WALK:
        titleTv.setText("走路详细");
        break;
      case SportService.Type.CYCLING:
        titleTv.setText("骑行详细");
        break;
      case SportService.Type.CLIMB:
        titleTv.setText("登山详细");
        break;
      default:
        break;
    }

    // The rank is shown behind an "NO." prefix; for example rank 3 becomes "NO.3".
    noKmTv.setText(String.format("NO.%s", mRecord.getRank()));
    kmTv.setText(String.valueOf(NumberUtil.getDecimal(mRecord.getKilometers(), 2)));
    // Begin and end times arrive as "yyyy-MM-dd HH:mm:ss" strings, and format1 keeps only the
    // HH:mm:ss part for display.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String begin = null, end = null;
    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
    try {
      begin = format1.format(format.parse(mRecord.getBegintime()));
      end = format1.format(format.parse(mRecord.getEndtime()));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    sportTimeTv.setText(String.format("%s~%s", begin, end));
    // spendtime is taken as seconds; toTime turns it into HH:mm:ss.
    timeTv.setText(toTime(mRecord.getSpendtime()));
    caloriesTv.setText(String.valueOf(NumberUtil.getDecimal(mRecord.getCalories(), 2)));
    minPaceTv.setText(String.valueOf(NumberUtil.getDecimal(mRecord.getMinpace(), 2)));
    maxPaceTv.setText(String.valueOf(NumberUtil.getDecimal(mRecord.getMaxpace(), 2)));
    // Glide loads the route picture from the URL built by Server.getImageUrl, fades it in, and
    // crops it to fill mapView.
    Glide.with(this)
            .load(Server.getImageUrl(mRecord.getOrbitpic()))
            .crossFade()
            .centerCrop()
            .into(mapView);
  }


  /**
   * The only place shown that adds the record extra, so opening DetailActivity any other way
   * leaves mRecord unset.
   */
  public static void start(Context context, SportUploadRecord record) {
    Intent intent = new Intent(context, DetailActivity.class);
    intent.putExtra(RECORD, record);
    context.startActivity(intent);
  }

  @OnClick(R.id.share_view)
  public void onShareClick(View view) {
    ShareActivity.start(this, mRecord);
  }

  @OnClick(R.id.back_view)
  public void onBackClick(View view){
    finish();
  }

  // Formats a duration in seconds as HH:mm:ss
  private String toTime(long time) {
    String t;
    // The three branches build the same HH:mm:ss shape: 59 gives "00:00:59" and 125 gives m=2,
    // s=5, so "00:02:05".
    if (time < 60) {
      t = String.format("00:00:%s", format(time));
    } else if (time < 60 * 60) {
      int m = (int) (time / 60);
      int s = (int) (time % 60);
      t = String.format("00:%s:%s", format(m), format(s));
    } else {
      // For 3725 seconds: h = 3725/3600 = 1, m = 125/60 = 2, s = 125%60 = 5, giving "01:02:05";
      // hours of 100 or more take three digits.
      int h = (int) (time / (60 * 60));
      int m = (int) (time % (60 * 60) / 60);
      int s = (int) (time % (60 * 60) % 60);
      t = String.format("%s:%s:%s", format(h), format(m), format(s));
    }

    return t;
  }

  /**
   * Pads single digits with a leading zero, so 5 becomes "05" while 12 stays "12".
   */
  private String format(long x) {
    return String.valueOf(x < 10 ? String.format("0%s", x) : x);
  }
}
