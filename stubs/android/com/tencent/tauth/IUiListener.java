/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which is not rebuilt:
 * the listener of sign-in and API calls (called on the UI thread).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
