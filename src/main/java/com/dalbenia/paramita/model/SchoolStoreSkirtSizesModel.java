/*
 * Skirt size row: size and brand size labels with skirt length and waist in inches, doubles that
 * default to 0.0 if missing.
 */
package com.dalbenia.paramita.model;

public class SchoolStoreSkirtSizesModel {

    private String Size;
    private String BrandSize;
    private double SkirtLengthInch;
    private double WaistInch;

    public String getSize() {
        return Size;
    }

    public String getBrandSize() {
        return BrandSize;
    }

    public double getSkirtLengthInch() {
        return SkirtLengthInch;
    }

    public double getWaistInch() {
        return WaistInch;
    }
}
