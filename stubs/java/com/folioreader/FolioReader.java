// Stand-in for the FolioReader EPUB reader: plain; opening a book starts no reader.
package com.folioreader;

public class FolioReader {

    private static FolioReader sInstance;

    public static FolioReader get() {
        if (sInstance == null) {
            sInstance = new FolioReader();
        }
        return sInstance;
    }

    /** No reader screen exists in this build. */
    public void openBook(String path) {
    }
}
