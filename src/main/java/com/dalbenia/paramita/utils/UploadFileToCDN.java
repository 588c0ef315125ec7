package com.dalbenia.paramita.utils;

import android.net.Uri;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.strategies.ImageStrategy;

/**
 * The editor's image strategy: the picked image's uri goes into the text at the cursor.
 */
public class UploadFileToCDN implements ImageStrategy {

    @Override
    public void uploadAndInsertImage(Uri uri, AREditText editor) {
        int start = Math.max(editor.getSelectionStart(), 0);
        editor.getEditableText().insert(start, uri.toString());
    }
}
