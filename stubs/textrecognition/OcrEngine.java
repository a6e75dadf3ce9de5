// Stand-in for the on-device text recognition engine: runs Debian's tesseract on the bitmap as a PNG.
package textrecognition;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

import textmodel.RecognizedText;
import textmodel.TextBlock;
import textmodel.TextLine;

final class OcrEngine {

    /** TSV row levels: 2 a block, 4 a line, 5 a word. */
    static RecognizedText recognize(Bitmap bitmap, String language) throws IOException, InterruptedException {
        // Runs the tesseract command, which must be installed and on PATH, and blocks on it,
        // unlike the engine it imitates, which recognizes on the device.
        Process process = new ProcessBuilder("tesseract", "stdin", "stdout", "-l", language, "tsv").start();
        try (OutputStream png = process.getOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        String[][] rows = Arrays.stream(new String(process.getInputStream().readAllBytes()).split("\n")).map(row -> row.split("\t", -1)).toArray(String[][]::new);
        if (process.waitFor() != 0) {
            throw new IOException("tesseract failed");
        }
        RecognizedText text = new RecognizedText(new ArrayList());
        List lines = null;
        for (String[] cells : rows) {
            if (cells[0].equals("2")) {
                lines = new ArrayList();
                text.blocks.add(new TextBlock(lines));
            } else if (cells[0].equals("4")) {
                StringJoiner words = new StringJoiner(" ");
                for (String[] word : rows) {
                    if (word[0].equals("5") && Arrays.equals(word, 1, 5, cells, 1, 5) && !word[11].isBlank()) {
                        words.add(word[11].trim());
                    }
                }
                int left = Integer.parseInt(cells[6]);
                int top = Integer.parseInt(cells[7]);
                lines.add(new TextLine(words.toString(), new Rect(left, top, left + Integer.parseInt(cells[8]), top + Integer.parseInt(cells[9]))));
            }
        }
        return text;
    }
}
