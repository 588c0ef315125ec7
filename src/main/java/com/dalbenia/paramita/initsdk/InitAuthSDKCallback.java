package com.dalbenia.paramita.initsdk;

/** Told the outcome of initialising the Zoom SDK. */
public interface InitAuthSDKCallback {

    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
