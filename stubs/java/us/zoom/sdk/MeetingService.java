// Stand-in for the Zoom SDK's MeetingService: plain; a join holds no meeting but moves the status to in-meeting for the listeners.
package us.zoom.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MeetingService {

    private final LinkedHashSet<MeetingServiceListener> mListeners = new LinkedHashSet<>();
    private MeetingStatus mStatus = MeetingStatus.MEETING_STATUS_IDLE;

    public void addListener(MeetingServiceListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        mListeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return mStatus;
    }

    /** Returns ZOOM_ERROR_SUCCESS and reports MEETING_STATUS_INMEETING, or an error code for an empty meeting number. */
    public int joinMeeting(Context context, String meetingNo, String password, String displayName) {
        if (meetingNo == null || meetingNo.isEmpty()) {
            return ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        }
        mStatus = MeetingStatus.MEETING_STATUS_INMEETING;
        for (MeetingServiceListener listener : new ArrayList<>(mListeners)) {
            listener.onMeetingStatusChanged(mStatus, ZoomError.ZOOM_ERROR_SUCCESS, 0);
        }
        return ZoomError.ZOOM_ERROR_SUCCESS;
    }
}
