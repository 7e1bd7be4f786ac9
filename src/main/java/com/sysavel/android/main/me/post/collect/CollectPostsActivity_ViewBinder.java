/*
 * Connects the list screen to its view binding: bind creates a binding for the target and returns
 * it as the Unbinder.
 */
package com.sysavel.android.main.me.post.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectPostsActivity_ViewBinder implements ViewBinder<CollectPostsActivity> {
  @Override
  public Unbinder bind(Finder finder, CollectPostsActivity target, Object source) {
    return new CollectPostsActivity_ViewBinding<>(target, finder, source);
  }
}
