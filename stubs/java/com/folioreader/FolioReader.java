// Stand-in for the FolioReader EPUB reader: plain; opening a book starts no reader, it keeps the book's path.
package com.folioreader;

public class FolioReader {

    private static FolioReader sInstance;
    private String mBookPath;

    public static FolioReader get() {
        if (sInstance == null) {
            sInstance = new FolioReader();
        }
        return sInstance;
    }

    /** No reader screen exists in this build. */
    public void openBook(String path) {
        mBookPath = path;
    }

    /** The path of the book opened last, or null. */
    public String getBookPath() {
        return mBookPath;
    }
}
