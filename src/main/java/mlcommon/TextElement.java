package mlcommon;

/**
 * Base holder for a piece of recognized text and its bounds.
 */
public class TextElement {
    public final Object text;
    public final Object bounds;

    public TextElement(Object text, Object bounds) {
        this.text = text;
        this.bounds = bounds;
    }
}
