/*
 * Shows a video file given by its "URL" extra, titled by the "Title" extra.
 */
package com.dalbenia.paramita.activity;

public class LearningVideoWebViewActivity extends WebViewActivity {
}
