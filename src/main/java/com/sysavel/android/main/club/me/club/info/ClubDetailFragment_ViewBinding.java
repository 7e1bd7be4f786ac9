/*
 * Looks up ClubDetailFragment's logo image and three text views by id in the given source and
 * writes them into its fields. unbind() nulls them and the target, and throws if called again.
 */
package com.sysavel.android.main.club.me.club.info;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Fills ClubDetailFragment's four view fields from its layout and clears them on unbind.
 */
public class ClubDetailFragment_ViewBinding<T extends ClubDetailFragment> implements Unbinder {
  protected T target;

  public ClubDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has another type.
    target.companyView = finder.findRequiredViewAsType(source, R.id.company_view, "field 'companyView'", ImageView.class);
    target.nameView = finder.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.createDateView = finder.findRequiredViewAsType(source, R.id.create_date_view, "field 'createDateView'", TextView.class);
    target.descriptionView = finder.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.companyView = null;
    target.nameView = null;
    target.createDateView = null;
    target.descriptionView = null;

    // After this the fragment's view fields are null, so code that uses them must not run.
    this.target = null;
  }
}
