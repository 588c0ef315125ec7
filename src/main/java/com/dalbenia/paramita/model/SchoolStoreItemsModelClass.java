/*
 * An item's Selected flag plus IsEnableItemSelection, an int rather than a boolean; they default
 * to false and 0.
 */
package com.dalbenia.paramita.model;

public class SchoolStoreItemsModelClass {

    private boolean Selected;
    private int IsEnableItemSelection;

    public boolean isSelected() {
        return Selected;
    }

    public int getIsEnableItemSelection() {
        return IsEnableItemSelection;
    }
}
