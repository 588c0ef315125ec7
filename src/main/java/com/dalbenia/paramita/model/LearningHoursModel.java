/*
 * Reading time in hours, nested as LearningHours inside StudentInfoModel.
 */
package com.dalbenia.paramita.model;

public class LearningHoursModel {

    private double ReadTimeInHours;

    public double getReadTimeInHours() {
        return ReadTimeInHours;
    }
}
