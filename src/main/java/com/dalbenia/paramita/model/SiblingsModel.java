package com.dalbenia.paramita.model;

public class SiblingsModel {

    private String FullName;
    private String ClassName;
    private String Section;
    private String StudentEnrollmentId;

    public String getFullName() {
        return FullName;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getSection() {
        return Section;
    }

    public String getStudentEnrollmentId() {
        return StudentEnrollmentId;
    }
}
