package com.dalladex.liveclockphotoeditor;

import android.graphics.Bitmap;

/**
 * Frame and canvas state shared through static fields; clockDesign starts at 1.
 */
public class LayoutSize {

    static Bitmap frameBitmap;

    static Bitmap overlayBitmap;

    static int clockDesign = 1;
    static int offsetX = 0, offsetY = 0;
    static int cropWidth = 0;
    static int cropHeight = 0;
    static int canvasWidth;
    static int canvasHeight;
}
