/*
 * One shoe size: the UK size as text and foot length in inches.
 */
package com.dalbenia.paramita.model;

public class SchoolStoreShoeSizesModel {

    private String UkSize;
    private double FootLengthInch;

    public String getUkSize() {
        return UkSize;
    }

    public double getFootLengthInch() {
        return FootLengthInch;
    }
}
