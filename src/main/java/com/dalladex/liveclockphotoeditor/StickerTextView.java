/*
 * A TextView subclass that adds no behaviour of its own; imageEdit creates it with the
 * one-argument constructor.
 */
package com.dalladex.liveclockphotoeditor;

import android.content.Context;
import android.widget.TextView;

/**
 * The text sticker shown over the photo. DialogView_Window reads its text with getText and writes
 * the edited text back with setText.
 */
public class StickerTextView extends TextView {

    public StickerTextView(Context context) {
        super(context);
    }
}
