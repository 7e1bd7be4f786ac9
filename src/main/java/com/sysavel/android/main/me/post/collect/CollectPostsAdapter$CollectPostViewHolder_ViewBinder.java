/*
 * Binds a row holder by creating its view binding, which looks up the holder's views in the source
 * and is returned as the Unbinder for later clearing.
 */
package com.sysavel.android.main.me.post.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectPostsAdapter$CollectPostViewHolder_ViewBinder implements ViewBinder<CollectPostsAdapter.CollectPostViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CollectPostsAdapter.CollectPostViewHolder target, Object source) {
    return new CollectPostsAdapter$CollectPostViewHolder_ViewBinding<>(target, finder, source);
  }
}
