package com.dalbenia.paramita.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.dalbenia.paramita.R;

public class Constants {

    public static final String[] audioExtensions = {"mp3", "wav", "aac", "m4a", "ogg", "oga", "wma", "flac", "amr"};
    public static final String[] videoExtensions = {"mp4", "m4v", "3gp", "3g2", "avi", "mov", "wmv", "webm", "mkv", "flv", "mpg", "mpeg"};

    /**
     * Colours the status bar and, when given, the action bar with the app theme's colour. Every
     * stored theme id (ThemeIdKey) shares the one primary colour the app defines.
     */
    public static void setAppTheme(Context context, Window window, ActionBar actionBar) {
        int color = ContextCompat.getColor(context, R.color.ColorPrimary);
        if (window != null) {
            window.setStatusBarColor(color);
        }
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Blurs a bitmap with a 5-tap Gaussian kernel (1 4 6 4 1), run across then down.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blurPass(pixels, w, h, 1, w);
        pixels = blurPass(pixels, w, h, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static final int[] KERNEL = {1, 4, 6, 4, 1};

    /**
     * One direction of the blur: step is 1 for rows and w for columns, length the pixels per line.
     */
    private static int[] blurPass(int[] in, int w, int h, int step, int length) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int pos = step == 1 ? i % w : i / w;
            int[] sum = new int[4];
            for (int k = -2; k <= 2; k++) {
                int p = Math.min(Math.max(pos + k, 0), length - 1);
                int c = in[i + (p - pos) * step];
                for (int s = 0; s < 4; s++) {
                    sum[s] += ((c >>> (s * 8)) & 0xFF) * KERNEL[k + 2];
                }
            }
            out[i] = (sum[3] / 16) << 24 | (sum[2] / 16) << 16 | (sum[1] / 16) << 8 | (sum[0] / 16);
        }
        return out;
    }
}
