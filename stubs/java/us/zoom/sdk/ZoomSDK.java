// Stand-in for the Zoom SDK entry point: plain; initialising succeeds for a non-empty key and secret.
package us.zoom.sdk;

import android.content.Context;

public class ZoomSDK {

    private static ZoomSDK sInstance;
    private boolean mInitialized;
    private final MeetingService mMeetingService = new MeetingService();
    private final MeetingSettingsHelper mMeetingSettingsHelper = new MeetingSettingsHelper();

    public static ZoomSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomSDK();
        }
        return sInstance;
    }

    /** Returns ZOOM_ERROR_SUCCESS for a non-empty key and secret, ZOOM_ERROR_INVALID_ARGUMENTS otherwise. */
    public int initialize(Context context, String sdkKey, String sdkSecret) {
        mInitialized = sdkKey != null && !sdkKey.isEmpty() && sdkSecret != null && !sdkSecret.isEmpty();
        return mInitialized ? ZoomError.ZOOM_ERROR_SUCCESS : ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /** Null until the SDK is initialised. */
    public MeetingService getMeetingService() {
        return mInitialized ? mMeetingService : null;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return mMeetingSettingsHelper;
    }
}
