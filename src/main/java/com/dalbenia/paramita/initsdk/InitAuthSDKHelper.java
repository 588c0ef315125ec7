package com.dalbenia.paramita.initsdk;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;

/** Initialises the Zoom SDK with the school's key and secret and reports the result to the callback. */
public class InitAuthSDKHelper {

    private static InitAuthSDKHelper sInstance;

    public static InitAuthSDKHelper getInstance() {
        if (sInstance == null) {
            sInstance = new InitAuthSDKHelper();
        }
        return sInstance;
    }

    public void initSDK(Context context, InitAuthSDKCallback callback, String sdkKey, String sdkSecret) {
        int errorCode = ZoomSDK.getInstance().initialize(context, sdkKey, sdkSecret);
        callback.onZoomSDKInitializeResult(errorCode, 0);
    }
}
