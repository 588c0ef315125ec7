package com.dalbenia.paramita.joinmeetingonly;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;

/** Joins a Zoom meeting by number through the initialised SDK's meeting service. */
public class JoinMeetingHelper {

    private static JoinMeetingHelper sInstance;

    public static JoinMeetingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new JoinMeetingHelper();
        }
        return sInstance;
    }

    /** Returns the meeting service's result code (ZoomError.ZOOM_ERROR_SUCCESS when joined). */
    public int joinMeetingWithNumber(Context context, String meetingNo, String password, String displayName) {
        return ZoomSDK.getInstance().getMeetingService().joinMeeting(context, meetingNo, password, displayName);
    }
}
