/*
 * One file in a DigitalDocumentModel's Attachments: its path and file name, set by Gson.
 */
package com.dalbenia.paramita.model;

public class DigitalDocumentFileModel {

    private String FilePath;
    private String FileName;

    public String getFilePath() {
        return FilePath;
    }

    public String getFileName() {
        return FileName;
    }
}
