/*
 * Wires a MeFragment's annotated fields and handlers to views found in a source. The constructor
 * looks up each required view and casts it to the field type where a field exists. It then
 * installs a listener that forwards to the matching fragment method and keeps each listened view
 * in a field of its own. unbind reverses this: it nulls the fragment's view fields, clears every
 * listener it set, and finally drops the target, so a second unbind throws.
 */
package com.sysavel.android.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * The fragment being bound. It becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these fields holds one view that was given a listener, so unbind can clear exactly
   * that listener later. Views bound only as fields, with no handler, are not kept here.
   */
  private View view2131624576;

  private View view2131624577;

  private View view2131624578;

  private View view2131624559;

  private View view2131624579;

  private View view2131624562;

  private View view2131624202;

  private View view2131624568;

  private View view2131624570;

  private View view2131624564;

  private View view2131624575;

  private View view2131624566;

  private View view2131624572;

  private View view2131624571;

  private View view2131624573;

  private View view2131624574;

  public MeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted text names the field, and the method where there is one, for the error raised
    // when a required view is absent from the source.
    target.concernTv = finder.findRequiredViewAsType(source, R.id.concern_tv, "field 'concernTv'", TextView.class);
    target.fanTv = finder.findRequiredViewAsType(source, R.id.fan_tv, "field 'fanTv'", TextView.class);
    target.groupTv = finder.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", TextView.class);
    target.medalTv = finder.findRequiredViewAsType(source, R.id.medal_tv, "field 'medalTv'", TextView.class);
    // A view that is both a field and a click target is found once, then cast for the field,
    // stored for unbind and given its listener.
    view = finder.findRequiredView(source, R.id.me_posts_view, "field 'mePostsView' and method 'onMePostsClick'");
    target.mePostsView = finder.castView(view, R.id.me_posts_view, "field 'mePostsView'", TextView.class);
    view2131624576 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMePostsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_posts_view, "field 'collectPostsView' and method 'onCollectPostsClick'");
    target.collectPostsView = finder.castView(view, R.id.collect_posts_view, "field 'collectPostsView'", TextView.class);
    view2131624577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectPostsClick(p0);
      }
    });
    target.nicknameTv = finder.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.headImg = finder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.public_view, "field 'publicTv' and method 'onPublicClick'");
    target.publicTv = finder.castView(view, R.id.public_view, "field 'publicTv'", TextView.class);
    view2131624578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meBg, "field 'meBg' and method 'changeBackground'");
    // meBg is a plain View, so it is assigned without a cast.
    target.meBg = view;
    view2131624559 = view;
    // The long click is not debounced. It returns the fragment's result, which decides whether the
    // press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.changeBackground(p0);
      }
    });
    // From here on the views serve only as click targets, and no fragment field is set.
    view = finder.findRequiredView(source, R.id.setting_view, "method 'onSettingClick'");
    view2131624579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.concern_view, "method 'onConcernClick'");
    view2131624562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConcernClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_view, "method 'onMessageClick'");
    view2131624202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medal_view, "method 'onMedalClick'");
    view2131624568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMedalClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.match_view, "method 'onMatchClick'");
    view2131624570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans_view, "method 'onFansClick'");
    view2131624564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_view, "method 'onHomeClick'");
    view2131624575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_view, "method 'onGroupClick'");
    view2131624566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_view, "method 'onOrderClick'");
    view2131624572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    // Three views route to the same onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.shopping_view, "method 'onClick'");
    view2131624571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_view, "method 'onClick'");
    view2131624573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.integral_view, "method 'onClick'");
    view2131624574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the fragment holds no views after unbind.
    target.concernTv = null;
    target.fanTv = null;
    target.groupTv = null;
    target.medalTv = null;
    target.mePostsView = null;
    target.collectPostsView = null;
    target.nicknameTv = null;
    target.headImg = null;
    target.publicTv = null;
    target.meBg = null;

    // Each listener is removed with the same kind of setter that installed it. The meBg view
    // therefore needs setOnLongClickListener rather than the click setter.
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624577.setOnClickListener(null);
    view2131624577 = null;
    view2131624578.setOnClickListener(null);
    view2131624578 = null;
    view2131624559.setOnLongClickListener(null);
    view2131624559 = null;
    view2131624579.setOnClickListener(null);
    view2131624579 = null;
    view2131624562.setOnClickListener(null);
    view2131624562 = null;
    view2131624202.setOnClickListener(null);
    view2131624202 = null;
    view2131624568.setOnClickListener(null);
    view2131624568 = null;
    view2131624570.setOnClickListener(null);
    view2131624570 = null;
    view2131624564.setOnClickListener(null);
    view2131624564 = null;
    view2131624575.setOnClickListener(null);
    view2131624575 = null;
    view2131624566.setOnClickListener(null);
    view2131624566 = null;
    view2131624572.setOnClickListener(null);
    view2131624572 = null;
    view2131624571.setOnClickListener(null);
    view2131624571 = null;
    view2131624573.setOnClickListener(null);
    view2131624573 = null;
    view2131624574.setOnClickListener(null);
    view2131624574 = null;

    // Clearing the target last marks the binding as finished.
    this.target = null;
  }
}
