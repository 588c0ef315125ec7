/*
 * Builds a titleless dialog whose transparent window holds one ImageView inside a vertical
 * LinearLayout. Each show starts an endless linear rotation of that image about its centre. The
 * constructor sets up the window and the view once. show starts the animation after super.show.
 * The dialog is not cancelable, so callers must dismiss it themselves.
 */
package com.dalbenia.paramita.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A non-cancelable, see-through dialog showing the given drawable spinning in the centre.
 */
public class TransparentProgressDialog extends Dialog {

    private ImageView mImage;

    public TransparentProgressDialog(Context context, int resourceIdOfImage) {
        super(context);
        // Must come before any content is added, since Android throws when a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlmp = window.getAttributes();
        // Only horizontal centring is set; vertical placement is left to the window's default.
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wlmp);
        setCancelable(false);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mImage = new ImageView(context);
        mImage.setImageResource(resourceIdOfImage);
        layout.addView(mImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
        // One full 360 degree turn every 3000 ms, pivoting at half the image's width and height. A
        // new animation is built on every show and repeats until the dialog is dismissed.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(3000);
        mImage.setAnimation(anim);
        mImage.startAnimation(anim);
    }
}
