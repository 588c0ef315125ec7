/*
 * A GetMenuList module: its name and the menus grouped under it, kept in response order.
 */
package com.dalbenia.paramita.model;

import java.util.ArrayList;

public class ModuleModelClass {

    private String ModuleName;
    private ArrayList<MenuModelClass> Menus;

    public String getModuleName() {
        return ModuleName;
    }

    public ArrayList<MenuModelClass> getMenus() {
        return Menus;
    }
}
