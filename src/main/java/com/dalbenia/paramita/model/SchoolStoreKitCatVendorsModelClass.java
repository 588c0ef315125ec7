/*
 * Same shape as SchoolStoreItemsCatsModelClass: a single SchoolStoreItems list, null if the JSON
 * omits it.
 */
package com.dalbenia.paramita.model;

import java.util.ArrayList;

public class SchoolStoreKitCatVendorsModelClass {

    private ArrayList<SchoolStoreItemsModelClass> SchoolStoreItems;

    public ArrayList<SchoolStoreItemsModelClass> getSchoolStoreItems() {
        return SchoolStoreItems;
    }
}
