/*
 * Injects SportDataActivity's tab layout, pager, sliding pane and several controls into the
 * activity's fields, and sends clicks to its handler methods. The constructor sets the activity
 * fields first, then looks up each clickable view, casts it into a field where the activity has
 * one, keeps it in a private field, and attaches a debounced listener. unbind reverses the work:
 * it nulls every injected field, detaches every listener, and finally clears target. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.sysavel.android.main.sport.data;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.DisScrollableSlidingPaneLayout;

/**
 * Holds the activity and each clickable view between binding and unbinding, so unbind can detach
 * the same views later even after the activity's own fields are cleared.
 */
public class SportDataActivity_ViewBinding<T extends SportDataActivity> implements Unbinder {
  protected T target;

  /**
   * Each private view field mirrors one click binding; the three views with no activity field
   * (setting, lock and camera) and back are reachable only through these.
   */
  private View runTvView;

  private View cyclingTvView;

  private View walkedTvView;

  private View climbersTvView;

  private View overViewView;

  private View statusViewView;

  private View qrViewView;

  private View settingViewView;

  private View lockViewView;

  private View cameraViewView;

  private View backView;

  /**
   * Every lookup is required, so a single missing id in the source stops binding with an
   * exception, and the activity's fields stay partly set.
   */
  public SportDataActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The typed lookups check the view's class as well as its presence, so an id that points to a
    // different widget type fails at bind time.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPaneLayout = finder.findRequiredViewAsType(source, R.id.pane_layout, "field 'mPaneLayout'", DisScrollableSlidingPaneLayout.class);
    // The view is fetched once as a plain View and then cast, so the same instance serves both the
    // runTv field and the click listener.
    view = finder.findRequiredView(source, R.id.run_tv, "field 'runTv' and method 'chageRunType'");
    target.runTv = finder.castView(view, R.id.run_tv, "field 'runTv'", TextView.class);
    runTvView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.chageRunType(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.cycling_tv, "field 'cyclingTv' and method 'chageCyclingType'");
    target.cyclingTv = finder.castView(view, R.id.cycling_tv, "field 'cyclingTv'", TextView.class);
    cyclingTvView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.chageCyclingType(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.walked_tv, "field 'walkedTv' and method 'chageWalkType'");
    target.walkedTv = finder.castView(view, R.id.walked_tv, "field 'walkedTv'", TextView.class);
    walkedTvView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.chageWalkType(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.climbers_tv, "field 'climbersTv' and method 'chageClimberType'");
    target.climbersTv = finder.castView(view, R.id.climbers_tv, "field 'climbersTv'", TextView.class);
    climbersTvView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.chageClimberType(p0);
              }
            });
    // over_view and back (set up below) both call onOverClick, so the two views share one handler
    // and the same behavior.
    view = finder.findRequiredView(source, R.id.over_view, "field 'overView' and method 'onOverClick'");
    target.overView = finder.castView(view, R.id.over_view, "field 'overView'", ImageView.class);
    overViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onOverClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.status_view, "field 'statusView' and method 'changeStatus'");
    target.statusView = finder.castView(view, R.id.status_view, "field 'statusView'", ImageView.class);
    statusViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.changeStatus(p0);
              }
            });
    // qrView is stored as a plain View with no cast, and its handler takes no argument, so the
    // clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.qr_view, "field 'qrView' and method 'onQrClick'");
    target.qrView = view;
    qrViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onQrClick();
              }
            });
    // setting_view, lock_view and camera_view are bound for clicks only; the activity gets no
    // field for them.
    view = finder.findRequiredView(source, R.id.setting_view, "method 'onSettingClick'");
    settingViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onSettingClick();
              }
            });
    view = finder.findRequiredView(source, R.id.lock_view, "method 'onLockClick'");
    lockViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onLockClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.camera_view, "method 'onCameraClick'");
    cameraViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onCameraClick(p0);
              }
            });
    // back is wired to onOverClick, the same method used by over_view.
    view = finder.findRequiredView(source, R.id.back, "method 'onOverClick'");
    backView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onOverClick(p0);
              }
            });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound or unbound flag; it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the injected fields first lets the activity drop its references to views from the
    // old layout.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mPaneLayout = null;
    target.runTv = null;
    target.cyclingTv = null;
    target.walkedTv = null;
    target.climbersTv = null;
    target.overView = null;
    target.statusView = null;
    target.qrView = null;

    // Detaching each listener removes the anonymous classes, which hold a reference to target,
    // from the views, so the views no longer keep the activity alive.
    runTvView.setOnClickListener(null);
    runTvView = null;
    cyclingTvView.setOnClickListener(null);
    cyclingTvView = null;
    walkedTvView.setOnClickListener(null);
    walkedTvView = null;
    climbersTvView.setOnClickListener(null);
    climbersTvView = null;
    overViewView.setOnClickListener(null);
    overViewView = null;
    statusViewView.setOnClickListener(null);
    statusViewView = null;
    qrViewView.setOnClickListener(null);
    qrViewView = null;
    settingViewView.setOnClickListener(null);
    settingViewView = null;
    lockViewView.setOnClickListener(null);
    lockViewView = null;
    cameraViewView.setOnClickListener(null);
    cameraViewView = null;
    backView.setOnClickListener(null);
    backView = null;

    // target is cleared last, because everything above it still reads the local copy taken at the
    // start.
    this.target = null;
  }
}
