/*
 * Fills a row holder's six view fields by id in the constructor and clears them in unbind. Each
 * lookup uses findRequiredViewAsType, so a view that is missing or of the wrong type makes the
 * constructor fail instead of leaving a null field.
 */
package com.sysavel.android.main.me.post.collect;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class CollectPostsAdapter$CollectPostViewHolder_ViewBinding<T extends CollectPostsAdapter.CollectPostViewHolder> implements Unbinder {
  protected T target;

  public CollectPostsAdapter$CollectPostViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.headImg = finder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.yearTv = finder.findRequiredViewAsType(source, R.id.year_tv, "field 'yearTv'", TextView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", ImageView.class);
    target.messageTv = finder.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once: the stored target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.nameTv = null;
    target.yearTv = null;
    target.imageView = null;
    target.videoView = null;
    target.messageTv = null;

    this.target = null;
  }
}
