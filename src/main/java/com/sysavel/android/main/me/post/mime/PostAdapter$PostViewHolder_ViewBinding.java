/*
 * ButterKnife binding that fills PostViewHolder's six view fields from the row layout and clears
 * them again on unbind. Each lookup is required, so a missing id or a view of the wrong type fails
 * at bind time. dateTv is bound to the year_tv view.
 */
package com.sysavel.android.main.me.post.mime;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class PostAdapter$PostViewHolder_ViewBinding<T extends PostAdapter.PostViewHolder> implements Unbinder {
  protected T target;

  public PostAdapter$PostViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.headImg = finder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = finder.findRequiredViewAsType(source, R.id.year_tv, "field 'dateTv'", TextView.class);
    target.messageTv = finder.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.nameTv = null;
    target.dateTv = null;
    target.messageTv = null;
    target.imageView = null;
    target.videoView = null;

    this.target = null;
  }
}
