/*
 * Connects MessageActivity to ButterKnife: bind passes the target, finder and source to a new
 * MessageActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.sysavel.android.main.me.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
  @Override public Unbinder bind(Finder finder, MessageActivity target, Object source) {
    return new MessageActivity_ViewBinding<>(target, finder, source);
  }
}
