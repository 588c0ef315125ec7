/*
 * Body of the GetAnnouncementsDetails and getHostelAnnouncementMessageByID responses: one
 * description plus its attachment list, filled by Gson field by field.
 */
package com.dalbenia.paramita.model;

import java.util.ArrayList;

public class AnnouncementDetailModel {

    private String Description;
    private ArrayList<AnnouncementAttachmentModel> Attachments;

    public String getDescription() {
        return Description;
    }

    public ArrayList<AnnouncementAttachmentModel> getAttachments() {
        return Attachments;
    }
}
