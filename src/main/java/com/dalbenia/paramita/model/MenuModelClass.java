/*
 * One menu entry, found inside a module or returned alone by GetFavouriteMenuList: a numeric id, a
 * name, a title and two URL strings.
 */
package com.dalbenia.paramita.model;

public class MenuModelClass {

    private int MenuId;
    private String MenuName;
    private String MenuTitle;
    private String WebViewURL;
    private String RedirectURL;

    public int getMenuId() {
        return MenuId;
    }

    public String getMenuName() {
        return MenuName;
    }

    public String getMenuTitle() {
        return MenuTitle;
    }

    public String getWebViewURL() {
        return WebViewURL;
    }

    public String getRedirectURL() {
        return RedirectURL;
    }
}
