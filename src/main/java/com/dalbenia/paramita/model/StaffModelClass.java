/*
 * One GetStudentStaff entry: staff name, type, subject and photo reference. MessageCount arrives
 * as a string, not a number, so it has to be parsed before any arithmetic.
 */
package com.dalbenia.paramita.model;

public class StaffModelClass {

    private String Staffname;
    private String Type;
    private String SubjectName;
    private String MessageCount;
    private String PhotoUpload;

    public String getStaffname() {
        return Staffname;
    }

    public String getType() {
        return Type;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getMessageCount() {
        return MessageCount;
    }

    public String getPhotoUpload() {
        return PhotoUpload;
    }
}
