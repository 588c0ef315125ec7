/*
 * One GetStudentCertificates entry: a display name, creation date, description and file path, all
 * strings exactly as the JSON sends them, with no date parsing.
 */
package com.dalbenia.paramita.model;

public class StudentCertificatesModel {

    private String DisplayName;
    private String CreatedDate;
    private String Description;
    private String FilePath;

    public String getDisplayName() {
        return DisplayName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getDescription() {
        return Description;
    }

    public String getFilePath() {
        return FilePath;
    }
}
