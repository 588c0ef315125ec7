/*
 * Callback that receives a list of modules, each holding its own menus.
 */
package com.dalbenia.paramita.interfaces;

import com.dalbenia.paramita.model.ModuleModelClass;

import java.util.ArrayList;

public interface ModulesListener {

    void onModules(ArrayList<ModuleModelClass> modules);
}
