package com.dalbenia.paramita.utils;

/**
 * Gives the extension of a path such as "docs/report.pdf", given the path separator and the
 * extension marker.
 */
public class Filename {

    private String mFullPath;
    private char mPathSeparator, mExtensionSeparator;

    public Filename(String str, char sep, char ext) {
        mFullPath = str;
        mPathSeparator = sep;
        mExtensionSeparator = ext;
    }

    /**
     * The text after the last extension marker of the last path part, or "" when it has none.
     */
    public String extension() {
        String name = mFullPath.substring(mFullPath.lastIndexOf(mPathSeparator) + 1);
        int dot = name.lastIndexOf(mExtensionSeparator);
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
