/*
 * Shows the menus of the module that holds the given menu as tabs over a pager, with the given
 * menu's tab selected. Menus with a URL, fee details, school store and inactive menus are left out.
 */
package com.dalbenia.paramita.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.paramita.R;
import com.dalbenia.paramita.adapter.MenusViewPagerAdapter;
import com.dalbenia.paramita.interfaces.ModulesListener;
import com.dalbenia.paramita.model.MenuModelClass;
import com.dalbenia.paramita.model.ModuleModelClass;
import com.dalbenia.paramita.utils.Utility;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Shows one module's menus as tabs, choosing the module by the menu id it was built with.
 * onCreateView binds the TabLayout to the pager and asks BottomSheetDialog1.getMenus for all
 * modules. onModules finds the first module containing mMenuId and passes its filtered menus to
 * showMenus, which fills the pager and selects the matching tab. If no module holds the id, the
 * pager stays empty.
 */
public class ModuleWiseMenuTabsFragment extends Fragment implements ModulesListener {

    private int mMenuId;
    private Context context;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * menuId picks both the module to show and the tab selected first.
     */
    public ModuleWiseMenuTabsFragment(int menuId) {
        mMenuId = menuId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_module_wise_menu_tabs, container, false);
        context = getActivity().getApplicationContext();
        mTabLayout = view.findViewById(R.id.module_tabs);
        mViewPager = view.findViewById(R.id.module_pager);
        // Bound before any adapter exists, because the tabs pick up the adapter that showMenus
        // installs later.
        mTabLayout.setupWithViewPager(mViewPager);
        BottomSheetDialog1.getMenus(this, this);
        return view;
    }

    @Override
    public void onModules(ArrayList<ModuleModelClass> modules) {
        for (ModuleModelClass module : modules) {
            for (MenuModelClass menu : module.getMenus()) {
                if (menu.getMenuId() == mMenuId) {
                    // The id is matched against the unfiltered menus, and only then is the whole
                    // module filtered. The return stops at the first module that holds the id.
                    showMenus(Utility.getMenuWithOutUrls(context, module.getMenus()));
                    return;
                }
            }
        }
    }

    private void showMenus(ArrayList<MenuModelClass> menus) {
        // Fewer than three tabs share the width as fixed tabs; three or more scroll. For example,
        // 2 menus give fixed tabs and 5 give scrollable ones.
        mTabLayout.setTabMode(menus.size() < 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        mViewPager.setAdapter(new MenusViewPagerAdapter(context, getChildFragmentManager(), menus));
        // The loop does not break, so with a duplicate id the last match is selected. If the
        // filter removed the menu, the first tab stays selected.
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).getMenuId() == mMenuId)
                mViewPager.setCurrentItem(i);
        }
    }
}
