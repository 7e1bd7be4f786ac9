/*
 * Sets MapFragment's mapView to the ImageView found under source, failing when it is missing, and
 * nulls it again on unbind.
 */
package com.sysavel.android.main.sport.data;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the image that shows the recorded route.
 */
public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  protected T target;

  public MapFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // getMapScreenShot checks mapView for null, so after this it skips updating the view but still
    // delivers the shot.
    target.mapView = null;

    this.target = null;
  }
}
