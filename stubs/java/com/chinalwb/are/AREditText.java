// Stand-in for the rich-text editor's AREditText: plain EditText that keeps its toolbar and image strategy.
package com.chinalwb.are;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

public class AREditText extends EditText {

    private IARE_Toolbar mToolbar;
    private ImageStrategy mImageStrategy;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only stores the toolbar, unlike the editor library, which also hands the toolbar
     * this text and takes the styles of its tool items.
     */
    public void setToolbar(IARE_Toolbar toolbar) {
        mToolbar = toolbar;
    }

    public IARE_Toolbar getToolbar() {
        return mToolbar;
    }

    public void setImageStrategy(ImageStrategy imageStrategy) {
        mImageStrategy = imageStrategy;
    }

    public ImageStrategy getImageStrategy() {
        return mImageStrategy;
    }
}
