/*
 * Robolectric tests that drive MainActivity's method channel the way the Dart side would. call
 * starts a fresh activity, invokes a method on its engine with a Recorder as the reply, and idles
 * the main looper until a value arrives or 60 seconds pass. path renders text lines into a PNG
 * temp file and returns the argument map that recognize takes. The tests check recognized lines
 * and boxes, each error reply, cleanup on failure and how often telemetry is logged.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import app.handlers.MultiCallback;
import jp.hanasuhero.hanasuhero.MainActivity;
import messaging.MethodInvocation;
import textrecognition.Detector;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Plays the Dart side. */
    static Object call(String method, Object arguments) {
        Recorder reply = new Recorder();
        Robolectric.setupActivity(MainActivity.class).getFlutterEngine().invokeMethod(MainActivity.CHANNEL, new MethodInvocation(method, arguments), reply);
        // Returns null if nothing replies within 60 seconds; the loop stops as soon as the
        // Recorder holds a value.
        for (long end = System.currentTimeMillis() + 60000; reply.value == null && System.currentTimeMillis() < end; ) {
            // Runs queued main-looper tasks so work posted back to the main thread can reach the
            // Recorder.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply.value;
    }

    static Map path(int width, int height, String... lines) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(java.awt.Color.BLACK);
        graphics.setFont(graphics.getFont().deriveFont(40f));
        for (int i = 0; i < lines.length; i++) {
            // Baselines step by 80 pixels: the first line at y 80, the second at 160, both from x
            // 40.
            graphics.drawString(lines[i], 40, 80 + 80 * i);
        }
        File file = File.createTempFile("image", ".png");
        ImageIO.write(image, "png", file);
        return Map.of("path", file.getPath());
    }

    @Test
    public void recognizesEachLineWithItsScaledBox() throws Exception {
        List<Map> lines = (List) call("recognize", path(800, 200, "HELLO WORLD", "SECOND LINE"));
        assertEquals("HELLO WORLD", lines.get(0).get("text"));
        assertEquals("SECOND LINE", lines.get(1).get("text"));
        assertEquals(2, lines.size());
        // A y of 250 lies outside the 200-pixel-high image, so the reply's boxes are in a scaled
        // space; the deltas allow for OCR box drift.
        assertEquals(50, (Double) lines.get(0).get("x"), 10);
        assertEquals(250, (Double) lines.get(0).get("y"), 60);
    }

    @Test
    public void repliesWithErrors() throws Exception {
        assertEquals("notImplemented", call("translate", null));
        String missing = "missing_image: image not found";
        // No arguments, a blank path and a nonexistent file all give the same missing_image reply.
        assertEquals(missing, call("recognize", null));
        assertEquals(missing, call("recognize", Map.of("path", " ")));
        assertEquals(missing, call("recognize", Map.of("path", "/none.png")));
        assertEquals("decode_failed: cannot decode image", call("recognize", Map.of("path", "pom.xml")));
        // A 16 by 16 PNG decodes but is below the recognizer's 32-pixel minimum.
        assertEquals("recognition_failed: InputImage width and height should be at least 32!", call("recognize", path(16, 16)));
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Detector detector = new Detector(null, null, "eng", null);
        // The failure path must recycle the bitmap and close the detector.
        new MultiCallback(bitmap, detector, new Recorder(), 0).onFailure(new Exception());
        assertTrue(bitmap.isRecycled() && detector.closed.get());
    }

    @Test
    public void logsImageTelemetryOncePer30Seconds() throws Exception {
        Map path = path(16, 16);
        // Each 31-second jump passes the 30-second window, so the two back-to-back calls log once
        // and the call after the next jump logs again: two entries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        call("recognize", path);
        call("recognize", path);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        call("recognize", path);
        // Gives background logging time to finish before the log is read.
        Thread.sleep(500);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LogTask");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.matches("INPUT_IMAGE_CONSTRUCTION format=BITMAP .* width=16 height=16 .* version=1.0"));
    }

    /** Prints the reply for -Dimage=PATH; surefire's default run leaves it out. */
    @RunWith(RobolectricTestRunner.class)
    public static class RecognizeLauncher {

        @Test
        public void run() {
            // Without -Dimage the path is null and Map.of throws NullPointerException.
            System.out.println(call("recognize", Map.of("path", System.getProperty("image"))));
        }
    }
}
