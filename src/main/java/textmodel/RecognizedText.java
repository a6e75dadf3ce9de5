package textmodel;

import java.util.List;

/**
 * Recognition result holding an ordered list of text blocks.
 */
public final class RecognizedText {
    public final List blocks;

    public RecognizedText(List blocks) {
        this.blocks = blocks;
    }
}
