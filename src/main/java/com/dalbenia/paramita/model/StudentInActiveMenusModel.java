/*
 * One entry of InActiveMenus, holding a single menu id as an int.
 */
package com.dalbenia.paramita.model;

public class StudentInActiveMenusModel {

    private int MasterMobileAppMenuId;

    public int getMasterMobileAppMenuId() {
        return MasterMobileAppMenuId;
    }
}
