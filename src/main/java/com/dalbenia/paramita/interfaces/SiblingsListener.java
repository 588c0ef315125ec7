/*
 * Single callback that receives the one SiblingsModel row that was chosen.
 */
package com.dalbenia.paramita.interfaces;

import com.dalbenia.paramita.model.SiblingsModel;

public interface SiblingsListener {

    void onSiblingClick(SiblingsModel siblingsModel);
}
