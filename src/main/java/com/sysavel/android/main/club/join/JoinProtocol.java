package com.sysavel.android.main.club.join;

import com.sysavel.android.app.Protocol;

/**
 * Contract between the club-join presenter and its screen: the screen asks to join with a code,
 * and the presenter answers with the outcome and three server-supplied display values.
 */
public interface JoinProtocol {
    interface Presenter extends Protocol.Presenter<ViewCallback> {
        void joinClub(String code);
    }

    interface ViewCallback extends Protocol.ViewCallback {
        void onJoinSuccess();

        void onJoinFailure(CharSequence message);
        void onUrl(String url);

        void onWhat(String url);

        void onPhone(String phone);
    }
}
