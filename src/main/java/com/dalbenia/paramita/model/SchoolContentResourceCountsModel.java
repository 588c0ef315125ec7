/*
 * Content totals for the organisation, year, branch and class queried by GetContentCounts,
 * returned as a list: files, links, questions, videos, activities, assignments and flash cards.
 * Each is an int that Gson leaves at 0 when its key is missing.
 */
package com.dalbenia.paramita.model;

public class SchoolContentResourceCountsModel {

    private int FilesCount;
    private int LinksCount;
    private int QuestionsCount;
    private int VideoCount;
    private int Activities;
    private int Assignments;
    private int FlashCards;

    public int getFilesCount() {
        return FilesCount;
    }

    public int getLinksCount() {
        return LinksCount;
    }

    public int getQuestionsCount() {
        return QuestionsCount;
    }

    public int getVideoCount() {
        return VideoCount;
    }

    public int getActivities() {
        return Activities;
    }

    public int getAssignments() {
        return Assignments;
    }

    public int getFlashCards() {
        return FlashCards;
    }
}
