/*
 * Defines how FeedbackActivity and FeedbackPresenter talk. It adds a send-feedback request and its
 * success and failure callbacks to the shared Protocol refresh and paging contracts.
 */
package com.sysavel.android.main.me.setting.feedback;

import com.sysavel.android.app.Protocol;
import com.sysavel.android.bean.Feedback;

public interface FeedbackProtocol {
    interface ViewCallback extends Protocol.ViewCallback, Protocol.RefreshCallback<Feedback>, Protocol.MoreCallback<Feedback> {
        void onSendSuccess(String string);
        void onSendFailure(String string);
    }
    interface Presenter extends Protocol.PagePresenter<ViewCallback> {
        void sendFeedback(String feedback);
    }
}
