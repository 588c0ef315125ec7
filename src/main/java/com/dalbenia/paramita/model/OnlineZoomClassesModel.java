/*
 * One GetStudentZoomOnlineClassesByDate entry: the meeting number and password used to join, plus
 * a meeting id, type, subject, topic, start and end times and staff name.
 */
package com.dalbenia.paramita.model;

public class OnlineZoomClassesModel {

    /**
     * A string, not a number, matching the meetingNo string that
     * JoinMeetingHelper.joinMeetingWithNumber passes to the SDK.
     */
    private String MeetingNo;
    private int MeetingId;
    private String Password;
    private int Type;
    private String SubjectName;
    private String Topic;
    private String StartTime;
    private String EndTime;
    private String StaffName;

    public String getMeetingNo() {
        return MeetingNo;
    }

    public int getMeetingId() {
        return MeetingId;
    }

    public String getPassword() {
        return Password;
    }

    public int getType() {
        return Type;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getTopic() {
        return Topic;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getStaffName() {
        return StaffName;
    }
}
