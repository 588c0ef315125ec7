/*
 * Wraps one SchoolStoreItems list; the list is null when the JSON omits that key.
 */
package com.dalbenia.paramita.model;

import java.util.ArrayList;

public class SchoolStoreItemsCatsModelClass {

    private ArrayList<SchoolStoreItemsModelClass> SchoolStoreItems;

    public ArrayList<SchoolStoreItemsModelClass> getSchoolStoreItems() {
        return SchoolStoreItems;
    }
}
