/*
 * One GetDigitalLibrary entry: a book's cover, name, language, description and web address, plus
 * its attached files, each read straight from the JSON key of the same name with no setters.
 */
package com.dalbenia.paramita.model;

import java.util.ArrayList;

public class DigitalDocumentModel {

    private String BookCoverPage;
    private String BookName;
    private String BookLanguage;
    private String Description;
    private String WebUrl;
    /**
     * Stays null, not empty, when the response has no Attachments key.
     */
    private ArrayList<DigitalDocumentFileModel> Attachments;

    public String getBookCoverPage() {
        return BookCoverPage;
    }

    public String getBookName() {
        return BookName;
    }

    public String getBookLanguage() {
        return BookLanguage;
    }

    public String getDescription() {
        return Description;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public ArrayList<DigitalDocumentFileModel> getAttachments() {
        return Attachments;
    }
}
