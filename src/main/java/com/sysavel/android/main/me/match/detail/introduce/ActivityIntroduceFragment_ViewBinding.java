/*
 * Assigns the seven bound views of ActivityIntroduceFragment from the view source when it is
 * constructed, and sets them back to null on unbind. Every lookup is required, so construction
 * fails if the layout lacks one of the ids.
 */
package com.sysavel.android.main.me.match.detail.introduce;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.banner.Banner;

public class ActivityIntroduceFragment_ViewBinding<T extends ActivityIntroduceFragment> implements Unbinder {
  protected T target;

  public ActivityIntroduceFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name appears in the error that is raised when the id is missing or the view
    // has a different type.
    target.mBanner = finder.findRequiredViewAsType(source, R.id.banner_view, "field 'mBanner'", Banner.class);
    target.mSponsorTv = finder.findRequiredViewAsType(source, R.id.sponsor_tv, "field 'mSponsorTv'", TextView.class);
    target.mDateTv = finder.findRequiredViewAsType(source, R.id.year_tv, "field 'mDateTv'", TextView.class);
    target.mAddressTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mDeadlineTv = finder.findRequiredViewAsType(source, R.id.deadline_tv, "field 'mDeadlineTv'", TextView.class);
    target.mCostTv = finder.findRequiredViewAsType(source, R.id.cost_tv, "field 'mCostTv'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding can happen only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.mSponsorTv = null;
    target.mDateTv = null;
    target.mAddressTv = null;
    target.mDeadlineTv = null;
    target.mCostTv = null;
    target.webView = null;

    this.target = null;
  }
}
