/*
 * Groups shoe sizes under a Type label; ShoeSizes keeps response order and is null when absent.
 */
package com.dalbenia.paramita.model;

import java.util.ArrayList;

public class SchoolStoreShoeSizeTypeModel {

    private String Type;
    private ArrayList<SchoolStoreShoeSizesModel> ShoeSizes;

    public String getType() {
        return Type;
    }

    public ArrayList<SchoolStoreShoeSizesModel> getShoeSizes() {
        return ShoeSizes;
    }
}
