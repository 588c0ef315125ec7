/*
 * One row of the GetStudentComments response: a student's name, class and section, a comment
 * creation date and a photo reference, all kept as strings exactly as sent.
 */
package com.dalbenia.paramita.model;

public class Commdatum {

    private String StudentName;
    private String ClassName;
    private String Section;
    private String CommentCreatedDate;
    private String PhotoUpload;

    public String getStudentName() {
        return StudentName;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getSection() {
        return Section;
    }

    public String getCommentCreatedDate() {
        return CommentCreatedDate;
    }

    public String getPhotoUpload() {
        return PhotoUpload;
    }
}
