package com.dalbenia.paramita.model;

/**
 * A row of getSiblingAccounts as the profile tabs list it: the student record itself.
 */
public class SiblingsModel extends StudentInfoModel {
}
