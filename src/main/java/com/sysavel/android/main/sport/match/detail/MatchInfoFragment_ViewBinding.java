/*
 * Fills MatchInfoFragment's view fields from source through findRequiredViewAsType, which fails if
 * a view is missing or of the wrong type. unbind nulls them all and drops the target.
 */
package com.sysavel.android.main.sport.match.detail;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * // Generated code from Butter Knife. Do not modify!
 */
public class MatchInfoFragment_ViewBinding<T extends MatchInfoFragment> implements Unbinder {
  protected T target;

  public MatchInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The fragment calls bind with its own inflated view, so source here is that view rather than
    // an activity.
    target.sponsorTv = finder.findRequiredViewAsType(source, R.id.sponsor_tv, "field 'sponsorTv'", TextView.class);
    target.dateTv = finder.findRequiredViewAsType(source, R.id.year_tv, "field 'dateTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.deadlineTv = finder.findRequiredViewAsType(source, R.id.deadline_tv, "field 'deadlineTv'", TextView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sponsorTv = null;
    target.dateTv = null;
    target.addressTv = null;
    target.deadlineTv = null;
    target.nameTv = null;
    target.webView = null;

    this.target = null;
  }
}
