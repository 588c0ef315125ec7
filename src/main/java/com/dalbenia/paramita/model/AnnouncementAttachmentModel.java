/*
 * One announcement attachment; Gson fills FilePath and FileName from matching JSON keys, since
 * there are no setters.
 */
package com.dalbenia.paramita.model;

public class AnnouncementAttachmentModel {

    private String FilePath;
    private String FileName;

    public String getFilePath() {
        return FilePath;
    }

    public String getFileName() {
        return FileName;
    }
}
