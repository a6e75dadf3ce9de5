package textmodel;

import java.util.List;

/**
 * Group of recognized text lines within one block.
 */
public final class TextBlock {
    public final List lines;

    public TextBlock(List lines) {
        this.lines = lines;
    }
}
