/*
 * Shirt size row: a size label with chest, front length and across-shoulder measurements in
 * inches, each a double that reads 0.0 when the JSON omits it.
 */
package com.dalbenia.paramita.model;

public class SchoolStoreShirtSizesModel {

    private String Size;
    private double ChestInch;
    private double FrontLengthInch;
    private double AcrossShoulderInch;

    public String getSize() {
        return Size;
    }

    public double getChestInch() {
        return ChestInch;
    }

    public double getFrontLengthInch() {
        return FrontLengthInch;
    }

    public double getAcrossShoulderInch() {
        return AcrossShoulderInch;
    }
}
