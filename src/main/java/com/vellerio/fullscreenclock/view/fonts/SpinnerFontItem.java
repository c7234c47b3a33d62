/*
 * Adds a FontEnum constant and a Typeface to the text that FSCSpinner.SpinnerItem holds, so
 * FontAdapter can draw each row in its font without looking it up again.
 */
package com.vellerio.fullscreenclock.view.fonts;

import android.graphics.Typeface;

import com.vellerio.fullscreenclock.view.views.FSCSpinner;

/*
    Contains typeface information
 */
public class SpinnerFontItem extends FSCSpinner.SpinnerItem
{
    private final FontEnum _fontEnum;
    private final Typeface _typeface;

    public SpinnerFontItem(String text, FontEnum fontEnum, Typeface typeface)
    {
        super(text);
        _fontEnum = fontEnum;
        _typeface = typeface;
    }

    public FontEnum getFontEnum()
    {
        return _fontEnum;
    }

    public Typeface getTypeface()
    {
        return _typeface;
    }
}
