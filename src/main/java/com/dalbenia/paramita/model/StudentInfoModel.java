/*
 * The student record returned by getSiblingAccounts, one per account, and inherited unchanged by
 * SiblingsModel for getSiblings. Gson fills every field by its exact name, as there are no
 * setters: ids, class and branch details, parents' contacts, social links, a status and message, a
 * fee flag and two nested summaries.
 */
package com.dalbenia.paramita.model;

public class StudentInfoModel {

    /**
     * Ids are kept as strings, yet many ApiInterface calls take StudentEnrollmentID,
     * OrganisationID, BranchID, ClassID or AcademicYearID as int, so callers must turn them into
     * ints for those calls, while getSiblingAccounts takes StudentEnrollmentID and UserID as
     * strings directly.
     */
    private String UserID;
    private String StudentEnrollmentId;
    private String AcademicYearID;
    private String AcademicYear;
    private String ClassID;
    private String BranchSectionID;
    private String BranchName;
    private String FullName;
    private String ClassName;
    private String StudentEnrollmentCode;
    /**
     * A photo reference string, the same kind of value Commdatum and StaffModelClass carry.
     */
    private String PhotoUpload;
    private String OrganisationID;
    private String BranchID;
    private String LocationID;
    private String Section;
    private String OrganisationName;
    private String UserTypeID;
    private String StudentGUID;
    private String BranchGUID;
    private String Address;
    private String FatherName;
    private String MotherName;
    private String FatherPhone;
    private String MotherPhone;
    private String FatherEmailID;
    private String MotherEmailID;
    private String FacebookURL;
    private String LinkedInURL;
    private String InstagramURL;
    private String TumblrUrl;
    private String TwitterURL;
    private String YouTubeURL;
    /**
     * Status defaults to 0 and Message to null when the response leaves them out.
     */
    private int Status;
    private String Message;
    /**
     * A primitive boolean, so a missing FeeDue key reads as false rather than null.
     */
    private boolean FeeDue;
    /**
     * Nested objects built by Gson from JSON objects under the same keys; both are null when the
     * key is absent, so check before calling their getters.
     */
    private LearningHoursModel LearningHours;
    private AssignmentCountsModel AssignmentCounts;

    public String getUserID() {
        return UserID;
    }

    public String getStudentEnrollmentId() {
        return StudentEnrollmentId;
    }

    public String getAcademicYearID() {
        return AcademicYearID;
    }

    public String getAcademicYear() {
        return AcademicYear;
    }

    public String getClassID() {
        return ClassID;
    }

    public String getBranchSectionID() {
        return BranchSectionID;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getFullName() {
        return FullName;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getStudentEnrollmentCode() {
        return StudentEnrollmentCode;
    }

    public String getPhotoUpload() {
        return PhotoUpload;
    }

    public String getOrganisationID() {
        return OrganisationID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public String getLocationID() {
        return LocationID;
    }

    public String getSection() {
        return Section;
    }

    public String getOrganisationName() {
        return OrganisationName;
    }

    public String getUserTypeID() {
        return UserTypeID;
    }

    public String getStudentGUID() {
        return StudentGUID;
    }

    public String getBranchGUID() {
        return BranchGUID;
    }

    public String getAddress() {
        return Address;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getMotherName() {
        return MotherName;
    }

    public String getFatherPhone() {
        return FatherPhone;
    }

    public String getMotherPhone() {
        return MotherPhone;
    }

    public String getFatherEmailID() {
        return FatherEmailID;
    }

    public String getMotherEmailID() {
        return MotherEmailID;
    }

    public String getFacebookURL() {
        return FacebookURL;
    }

    public String getLinkedInURL() {
        return LinkedInURL;
    }

    public String getInstagramURL() {
        return InstagramURL;
    }

    public String getTumblrUrl() {
        return TumblrUrl;
    }

    public String getTwitterURL() {
        return TwitterURL;
    }

    public String getYouTubeURL() {
        return YouTubeURL;
    }

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Named getFeeDue rather than isFeeDue; Gson works on fields, so the JSON key is still FeeDue.
     */
    public boolean getFeeDue() {
        return FeeDue;
    }

    public LearningHoursModel getLearningHours() {
        return LearningHours;
    }

    public AssignmentCountsModel getAssignmentCounts() {
        return AssignmentCounts;
    }
}
