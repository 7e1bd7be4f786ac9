/*
 * Fills the eight view fields of a MatchViewHolder from its item layout and clears them again on
 * unbind. The constructor looks up each id with findRequiredViewAsType or findRequiredView, so a
 * missing or wrongly typed view fails when the holder is bound, not later in onBindItemViewHolder.
 * unbind may run once: it nulls every field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.sysavel.android.main.sport.match.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class MatchAdapter$MatchViewHolder_ViewBinding<T extends MatchAdapter.MatchViewHolder> implements Unbinder {
  protected T target;

  public MatchAdapter$MatchViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.countdown = finder.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", TextView.class);
    target.sponsor = finder.findRequiredViewAsType(source, R.id.sponsor, "field 'sponsor'", TextView.class);
    target.enterCount = finder.findRequiredViewAsType(source, R.id.enterCount, "field 'enterCount'", TextView.class);
    target.countdownHint = finder.findRequiredViewAsType(source, R.id.countdown_hint, "field 'countdownHint'", TextView.class);
    // finishView stays a plain View because MatchAdapter only toggles its visibility.
    target.finishView = finder.findRequiredView(source, R.id.finish_view, "field 'finishView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.location = null;
    target.title = null;
    target.countdown = null;
    target.sponsor = null;
    target.enterCount = null;
    target.countdownHint = null;
    target.finishView = null;

    this.target = null;
  }
}
