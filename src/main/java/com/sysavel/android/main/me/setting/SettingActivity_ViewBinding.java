/*
 * Connects SettingActivity's layout views to its field and click handlers, and later disconnects
 * them. The constructor looks up eleven views with findRequiredView. It stores exit_view into the
 * activity's exitView field as an AppCompatButton and gives every view a debouncing listener that
 * forwards to the matching handler. Each view is kept in its own field only so that unbind can
 * detach the listener. unbind clears the activity field, the listeners and the target, so a second
 * call throws.
 */
package com.sysavel.android.main.me.setting;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View exitClickView;

  private View backClickView;

  private View helpClickView;

  private View baseInfoClickView;

  private View addressClickView;

  private View feedbackClickView;

  private View aboutClickView;

  private View detailClickView;

  private View changePasswordClickView;

  private View clearCacheClickView;

  private View supportClickView;

  /**
   * The order of lookups has no effect on the result. Each lookup throws at once if its id is
   * absent from the source, so a layout without any of these views fails at bind time.
   */
  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // exit_view is the only view used as both a field and a click target, which is why its
    // description names both. These strings appear only in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.exit_view, "field 'exitView' and method 'onExitClick'");
    // castView checks that the view really is an AppCompatButton before it is assigned to the
    // activity.
    target.exitView = finder.castView(view, R.id.exit_view, "field 'exitView'", AppCompatButton.class);
    exitClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap runs onExitClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.help_view, "method 'onHelpClick'");
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.base_info_view, "method 'onBaseInfoClick'");
    baseInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBaseInfoClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.address_view, "method 'onAddressClick'");
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onAddressClick takes no parameter, so the clicked view is not passed on. The support
        // handler below works the same way.
        target.onAddressClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_view, "method 'onFeedbackInfoClick'");
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackInfoClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_view, "method 'onAboutInfoClick'");
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutInfoClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_view, "method 'onDetailInfoClick'");
    detailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetailInfoClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.change_password_view, "method 'onChangePasswordClick'");
    changePasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePasswordClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache_view, "method 'onClearCacheClick'");
    clearCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCacheClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.support_view, "method 'onSupportClick'");
    supportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run. This makes a repeated call fail instead of
    // dereferencing the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the activity's reference to the button.
    target.exitView = null;

    // Each listener captures the target, so it is removed before the view field is cleared.
    // Otherwise the views would keep the activity reachable through their listeners.
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    baseInfoClickView.setOnClickListener(null);
    baseInfoClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    detailClickView.setOnClickListener(null);
    detailClickView = null;
    changePasswordClickView.setOnClickListener(null);
    changePasswordClickView = null;
    clearCacheClickView.setOnClickListener(null);
    clearCacheClickView = null;
    supportClickView.setOnClickListener(null);
    supportClickView = null;

    // Cleared last, because the guard at the top of this method relies on it to detect a second
    // call.
    this.target = null;
  }
}
