// Stand-in for the Zoom SDK's MeetingService: plain; a join holds no meeting but tells the listeners the status is in-meeting.
package us.zoom.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MeetingService {

    private final LinkedHashSet<MeetingServiceListener> mListeners = new LinkedHashSet<>();

    public void addListener(MeetingServiceListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        mListeners.remove(listener);
    }

    /** Returns ZOOM_ERROR_SUCCESS and reports MEETING_STATUS_INMEETING, or an error code for an empty meeting number. */
    public int joinMeeting(Context context, String meetingNo, String password, String displayName) {
        if (meetingNo == null || meetingNo.isEmpty()) {
            return ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        }
        for (MeetingServiceListener listener : new ArrayList<>(mListeners)) {
            listener.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_INMEETING, ZoomError.ZOOM_ERROR_SUCCESS, 0);
        }
        return ZoomError.ZOOM_ERROR_SUCCESS;
    }
}
