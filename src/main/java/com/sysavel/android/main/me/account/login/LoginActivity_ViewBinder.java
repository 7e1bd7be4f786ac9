/*
 * Gives ButterKnife a binder for LoginActivity by creating a LoginActivity_ViewBinding for the
 * given target and source.
 */
package com.sysavel.android.main.me.account.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 自动生成 不需要改动
 */
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
    @Override
    public Unbinder bind(Finder finder, LoginActivity target, Object source) {
        return new LoginActivity_ViewBinding<>(target, finder, source);
    }
}
