/*
 * Looks up the four views of a feedback row in the source and stores them in the holder's fields;
 * unbind nulls them again.
 */
package com.sysavel.android.main.me.setting.feedback;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class FeedbackAdapter$FeedbackViewHolder_ViewBinding<T extends FeedbackAdapter.FeedbackViewHolder> implements Unbinder {
  protected T target;

  public FeedbackAdapter$FeedbackViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type fails with the quoted field name
    // in the message.
    target.messageTv = finder.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.replyTv = finder.findRequiredViewAsType(source, R.id.reply_tv, "field 'replyTv'", TextView.class);
    target.headView = finder.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", ImageView.class);
    target.replyLayout = finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once; target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageTv = null;
    target.replyTv = null;
    target.headView = null;
    target.replyLayout = null;

    this.target = null;
  }
}
