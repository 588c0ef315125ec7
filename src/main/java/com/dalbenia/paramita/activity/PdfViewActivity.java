/*
 * Shows a PDF document given by its "URL" extra, titled by the "Title" extra.
 */
package com.dalbenia.paramita.activity;

public class PdfViewActivity extends WebViewActivity {
}
