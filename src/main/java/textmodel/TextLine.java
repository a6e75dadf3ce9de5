package textmodel;

import android.graphics.Rect;

import mlcommon.TextElement;

/**
 * One recognized line with its text and bounding rectangle.
 */
public final class TextLine extends TextElement {

    public TextLine(String text, Rect bounds) {
        super(text, bounds);
    }
}
