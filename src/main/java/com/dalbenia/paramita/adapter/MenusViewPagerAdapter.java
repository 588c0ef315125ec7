/*
 * One pager page for each menu in the given list: the page is the menu's fragment from
 * Utility.getMenuFragment and its title is the menu title.
 */
package com.dalbenia.paramita.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.paramita.model.MenuModelClass;
import com.dalbenia.paramita.utils.Utility;

import java.util.ArrayList;

public class MenusViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private ArrayList<MenuModelClass> mMenuList;

    public MenusViewPagerAdapter(Context context, FragmentManager fm, ArrayList<MenuModelClass> menuList) {
        super(fm);
        mContext = context;
        mMenuList = menuList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        MenuModelClass menu = mMenuList.get(position);
        return Utility.getMenuFragment(mContext, menu.getMenuName(), menu.getMenuTitle());
    }

    @Override
    public int getCount() {
        return mMenuList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mMenuList.get(position).getMenuTitle();
    }
}
