/*
 * Declares the presenter and view-callback contract for the paged focus list, with MyFocus as the
 * item type.
 */
package com.sysavel.android.main.me.focus;

import com.sysavel.android.app.Protocol;
import com.sysavel.android.bean.MyFocus;

public interface FocusProtocol {
    interface Presenter extends Protocol.PagePresenter<ViewCallback> {
    }

    interface ViewCallback extends Protocol.PageCallback<MyFocus>{
    }
}
