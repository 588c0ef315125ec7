/*
 * The slide-over menu of the home screen: loads the server's module list and shows each module's
 * name followed by its menus' titles. Tapping a menu hands it, with the module count and that
 * module's menus, to the host's OnMenuClick.
 */
package com.dalbenia.paramita.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;
import com.dalbenia.paramita.interfaces.ModulesListener;
import com.dalbenia.paramita.model.MenuModelClass;
import com.dalbenia.paramita.model.ModuleModelClass;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds ll_menus as a list of bold module headings, each followed by its menu rows. onCreateView
 * starts the request through the static getMenus, which ModuleWiseMenuTabsFragment also uses.
 * getMenus passes the reply to onModules, which rebuilds all rows. A tap on a row goes to the
 * OnMenuClick given to the constructor, so the host decides what opens.
 */
public class BottomSheetDialog1 extends Fragment implements ModulesListener {

    /**
     * moduleSize is the number of modules in the whole reply, not the number of menus. menus is
     * the list of the module that the tapped row belongs to.
     */
    public interface OnMenuClick {
        void replaceMenuFragment(MenuModelClass menu, int moduleSize, ArrayList<MenuModelClass> menus);
    }

    private OnMenuClick mOnMenuClick;
    /**
     * Set in onCreateView before the request is started, so onModules always finds it assigned.
     */
    private LinearLayout mMenusLL;

    public BottomSheetDialog1(OnMenuClick onMenuClick) {
        mOnMenuClick = onMenuClick;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog1, container, false);
        mMenusLL = view.findViewById(R.id.ll_menus);
        // Runs only after mMenusLL is found, because the reply is written into it.
        getMenus(this, this);
        return view;
    }

    /**
     * Loads the server's modules for the stored organisation, user type, branch and language into
     * onModules while the fragment still has its view.
     */
    static void getMenus(final Fragment fragment, final ModulesListener onModules) {
        // The fragment must be attached here, since getActivity() is called at once and not in the
        // callback.
        Context context = fragment.getActivity().getApplicationContext();
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        ApiInterface mService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The three ids are stored as strings and parsed, and a missing key sends 0. A stored
        // value that is not a decimal integer throws NumberFormatException before anything is
        // queued. The language id is read as an int.
        Call<ArrayList<ModuleModelClass>> mCall = mService.GetMenuList(Integer.parseInt(mSharedPref.getString("orgnizationIdKey", "0")),
                Integer.parseInt(mSharedPref.getString("UserTypeIdKey", "0")), Integer.parseInt(mSharedPref.getString("BranchIdKey", "0")),
                mSharedPref.getInt("ChangedLanguageId", 0), Utility.getSchoolApiKey(context));
        mCall.enqueue(new Callback<ArrayList<ModuleModelClass>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<ModuleModelClass>> call, @NonNull Response<ArrayList<ModuleModelClass>> response) {
                // A reply that arrives after the view is destroyed is dropped, since onModules
                // would fill views no longer on screen.
                if (fragment.getView() == null)
                    return;
                // Retrofit leaves body() null for a non-success status, so such replies show the
                // alert instead of a list.
                if (response.body() != null)
                    onModules.onModules(response.body());
                else
                    Utility.showAlertDialog(fragment.getActivity());
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<ModuleModelClass>> call, @NonNull Throwable t) {
                if (fragment.getView() != null)
                    Utility.showAlertDialog(fragment.getActivity());
            }
        });
    }

    @Override
    public void onModules(final ArrayList<ModuleModelClass> modules) {
        LayoutInflater inflater = getLayoutInflater();
        // Clearing first means a later reply replaces the rows instead of appending a second copy.
        mMenusLL.removeAllViews();
        for (ModuleModelClass module : modules) {
            TextView moduleName = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, mMenusLL, false);
            moduleName.setText(module.getModuleName());
            moduleName.setTypeface(null, Typeface.BOLD);
            mMenusLL.addView(moduleName);

            final ArrayList<MenuModelClass> menus = module.getMenus();
            for (final MenuModelClass menu : menus) {
                TextView menuTitle = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, mMenusLL, false);
                menuTitle.setText(menu.getMenuTitle());
                // Doubling the row's own left padding indents a menu under its heading, so 16 px
                // becomes 32. The top, right and bottom padding become 0.
                menuTitle.setPadding(menuTitle.getPaddingLeft() * 2, 0, 0, 0);
                menuTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // menu and menus are captured separately for each row, so every tap
                        // reports its own module's list.
                        mOnMenuClick.replaceMenuFragment(menu, modules.size(), menus);
                    }
                });
                mMenusLL.addView(menuTitle);
            }
        }
    }
}
