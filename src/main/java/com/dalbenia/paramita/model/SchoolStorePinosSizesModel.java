/*
 * Size row with a label, a brand label and bust, waist and hip measurements in inches; the
 * measurements are doubles, so fractional inches survive, and they read 0 when absent.
 */
package com.dalbenia.paramita.model;

public class SchoolStorePinosSizesModel {

    private String Size;
    private String BrandSize;
    private double BustInch;
    private double WaistInch;
    private double HipInch;

    public String getSize() {
        return Size;
    }

    public String getBrandSize() {
        return BrandSize;
    }

    public double getBustInch() {
        return BustInch;
    }

    public double getWaistInch() {
        return WaistInch;
    }

    public double getHipInch() {
        return HipInch;
    }
}
