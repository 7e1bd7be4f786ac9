/*
 * Shows an activity with a tab strip over a pager holding a data page and a map page, plus a
 * sliding side pane and buttons for settings, back, lock and camera. onCreate sets the layout,
 * lets ButterKnife fill the annotated fields and wire the @OnClick methods, and then connects the
 * pager to the tabs. The click handlers toggle the pane, finish the activity, or start
 * LockActivity or the system still-image camera.
 */
package com.sysavel.android.main.sport.data;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.pager.TabFragmentAdapter;
import com.sysavel.android.service.LockActivity;

public class StartActivity extends AppCompatActivity {

  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;
  @BindView(R.id.pane_layout)
  SlidingPaneLayout mPaneLayout;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sport_data_act);
    // ButterKnife.bind must run after setContentView and before the fields are used, because it
    // looks the views up in the layout that is set at that point.
    ButterKnife.bind(this);

    mViewPager.setAdapter(new DataAndMapPagerAdapter(getSupportFragmentManager()));
    // setupWithViewPager builds the tabs from the adapter, so the adapter must be set first for
    // the titles to appear.
    mTabLayout.setupWithViewPager(mViewPager);
  }

  @OnClick(R.id.setting_view)
  public void onSettingClick() {
    // Toggles the side pane: a click while it is open closes it, and any other click opens it.
    if(mPaneLayout.isOpen()){
      mPaneLayout.closePane();
    } else{
      mPaneLayout.openPane();
    }
  }

  @OnClick(R.id.back_view)
  public void onBackClick(View view){
    finish();
  }

  @OnClick(R.id.lock_view)
  public void onLockClick(View view){
    Intent intent = new Intent(this, LockActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.camera_view)
  public void onCameraClick(View view){
    // Starts whichever camera app handles the still-image intent; the activity gets no result
    // back.
    Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
    startActivity(intent);
  }


  /**
   * Pairs a tab title with each fragment; the order of the put calls sets the tab order, with data
   * first and map second.
   */
  class DataAndMapPagerAdapter extends TabFragmentAdapter{

    public DataAndMapPagerAdapter(FragmentManager fm) {
      super(fm);
      put("数据", new DataFragment());
      put("地图", new MapFragment());
    }
  }
}
