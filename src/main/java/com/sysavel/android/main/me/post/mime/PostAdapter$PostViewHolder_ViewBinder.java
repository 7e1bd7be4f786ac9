/*
 * ButterKnife view binder for PostAdapter.PostViewHolder; it creates the binding that looks up the
 * holder's six views.
 */
package com.sysavel.android.main.me.post.mime;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PostAdapter$PostViewHolder_ViewBinder implements ViewBinder<PostAdapter.PostViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PostAdapter.PostViewHolder target, Object source) {
    return new PostAdapter$PostViewHolder_ViewBinding<>(target, finder, source);
  }
}
