/*
 * A belt size row with two text labels, Size and BrandSize, read from JSON.
 */
package com.dalbenia.paramita.model;

public class SchoolStoreBeltSizesModel {

    private String Size;
    private String BrandSize;

    public String getSize() {
        return Size;
    }

    public String getBrandSize() {
        return BrandSize;
    }
}
