// Stand-in for the QQ sign-in and share SDK, written for this project: the callback of sign-in,
// share and user-info calls.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
