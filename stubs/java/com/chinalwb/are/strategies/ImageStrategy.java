// Stand-in for the rich-text editor's ImageStrategy: how a picked image gets uploaded and inserted.
package com.chinalwb.are.strategies;

import android.net.Uri;

import com.chinalwb.are.AREditText;

public interface ImageStrategy {
    void uploadAndInsertImage(Uri uri, AREditText editor);
}
