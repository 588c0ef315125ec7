/*
 * Pant size row: a size label with waist and inseam length in inches, as doubles that default to
 * 0.
 */
package com.dalbenia.paramita.model;

public class SchoolStorePantSizesModel {

    private String Size;
    private double WaistInch;
    private double InseamLengthInch;

    public String getSize() {
        return Size;
    }

    public double getWaistInch() {
        return WaistInch;
    }

    public double getInseamLengthInch() {
        return InseamLengthInch;
    }
}
