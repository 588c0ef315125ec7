// Stand-in for the Zoom SDK's MeetingSettingsHelper: plain; no meeting is held, so the settings change nothing.
package us.zoom.sdk;

public class MeetingSettingsHelper {

    public void enable720p(boolean enable) {
    }

    public void enableShowMyMeetingElapseTime(boolean enable) {
    }

    public void setVideoOnWhenMyShare(boolean enable) {
    }
}
