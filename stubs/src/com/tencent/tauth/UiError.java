// Stand-in for the QQ sign-in and share SDK, written for this project: the error passed to
// IUiListener.onError (the stand-in never reports one).
package com.tencent.tauth;

public class UiError {
}
