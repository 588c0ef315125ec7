/*
 * One GetZoomCredentials entry; SdkKey and SdkSecret fit the key and secret that
 * InitAuthSDKHelper.initSDK passes to the Zoom SDK.
 */
package com.dalbenia.paramita.model;

public class ZoomCredentialsModel {

    private String SdkKey;
    private String SdkSecret;
    private String JwtToken;

    public String getSdkKey() {
        return SdkKey;
    }

    public String getSdkSecret() {
        return SdkSecret;
    }

    public String getJwtToken() {
        return JwtToken;
    }
}
