/*
 * Converts a text recognition result into a list of maps, one per line of text, and sends that
 * list through the channel reply. Each map holds the line's text and its box scaled to 0..1000 of
 * the image size. After the conversion it releases the bitmap and the detector it was given, so it
 * must be invoked at most once per recognition.
 */
package app.handlers;

import textmodel.RecognizedText;
import textmodel.TextBlock;
import textmodel.TextLine;

import mlcommon.TextElement;

import textrecognition.Detector;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import channel.Reply;

public final class TextBlockMapper implements Function1 {
    public final double width;
    public final double height;
    public final Bitmap bitmap;
    public final Detector detector;
    public final Reply reply;

    public TextBlockMapper(double width, double height, Bitmap bitmap, Detector detector, Reply reply) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        this.detector = detector;
        this.reply = reply;
    }

    @Override
    public final Object invoke(Object obj) {
        RecognizedText text = (RecognizedText) obj;
        ArrayList arrayList = new ArrayList();
        Iterator it = Collections.unmodifiableList(text.blocks).iterator();
        while (it.hasNext()) {
            TextBlock block = (TextBlock) it.next();
            List lines;
            // The block's line list is read under the block's lock.
            synchronized (block) {
                lines = block.lines;
            }
            Iterator it2 = lines.iterator();
            while (it2.hasNext()) {
                TextElement line = (TextLine) it2.next();
                Rect rect = (Rect) line.bounds;
                // Lines without bounds are skipped, because they have no box to scale.
                if (rect == null) {
                    continue;
                }
                String str = (String) line.text;
                if (str == null) {
                    str = "";
                }
                // box coordinates are scaled to 0..1000 of the image size
                Pair[] entries = new Pair[5];
                entries[0] = new Pair("text", str);
                // For example, with a width of 2000 and a left edge of 500, x is 500 / 2000 × 1000
                // = 250.
                entries[1] = new Pair("x", rect.left / width * 1000.0d);
                entries[2] = new Pair("y", rect.top / height * 1000.0d);
                entries[3] = new Pair("w", rect.width() / width * 1000.0d);
                entries[4] = new Pair("h", rect.height() / height * 1000.0d);
                LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(5));
                MapsKt.putAll(linkedHashMap, entries);
                arrayList.add(linkedHashMap);
            }
        }
        // The bitmap and detector are released before the reply is sent; nothing uses them after
        // this call.
        bitmap.recycle();
        detector.close();
        reply.success(arrayList);
        return Unit.INSTANCE;
    }
}
