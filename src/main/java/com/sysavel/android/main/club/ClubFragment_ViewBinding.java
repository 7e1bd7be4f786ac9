/*
 * Wires a ClubFragment to its layout. The constructor looks up five views by id and stores them in
 * the fragment's fields. It then puts click listeners on three more views, which forward to
 * onHistoryClick, onMessageClick and onClubClick. Those three views are kept in this object's
 * fields so that unbind can detach their listeners. After unbind the fragment's view fields are
 * null, and a second unbind throws.
 */
package com.sysavel.android.main.club;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.banner.Banner;

public class ClubFragment_ViewBinding<T extends ClubFragment> implements Unbinder {
  protected T target;

  private View view2131624205;

  private View view2131624202;

  private View view2131624203;

  /**
   * Each findRequired call throws if the id is missing from source. The typed calls also throw if
   * the view has another class. A layout without any of these ids therefore fails here, not later
   * with a null field.
   */
  public ClubFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mClubNameTv = finder.findRequiredViewAsType(source, R.id.club_name_tv, "field 'mClubNameTv'", TextView.class);
    target.mBanner = finder.findRequiredViewAsType(source, R.id.banner_view, "field 'mBanner'", Banner.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    view = finder.findRequiredView(source, R.id.history_view, "method 'onHistoryClick'");
    view2131624205 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // runs onHistoryClick once. The anonymous listener holds target, which is why unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick(p0);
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
    view = finder.findRequiredView(source, R.id.my_club_view, "method 'onClubClick'");
    view2131624203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClubClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local and checking it for null makes a second unbind throw
    // IllegalStateException instead of touching a cleared binding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClubNameTv = null;
    target.mBanner = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    // Setting the listeners to null drops each view's reference to its listener, and through it
    // the reference to the fragment.
    view2131624205.setOnClickListener(null);
    view2131624205 = null;
    view2131624202.setOnClickListener(null);
    view2131624202 = null;
    view2131624203.setOnClickListener(null);
    view2131624203 = null;

    this.target = null;
  }
}
