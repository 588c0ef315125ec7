/*
 * Shows any other file given by its "URL" extra, titled by the "Title" extra.
 */
package com.dalbenia.paramita.activity;

public class ViewFileFromUrlActivity extends WebViewActivity {
}
