// Stand-in for the Zoom SDK's MeetingStatus: plain meeting states.
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_FAILED
}
