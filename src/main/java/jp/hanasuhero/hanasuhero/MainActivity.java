/*
 * Flutter activity that registers a MultiTaskHandler for the text recognition channel name when
 * the engine is configured.
 */
package jp.hanasuhero.hanasuhero;

import app.handlers.MultiTaskHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    /**
     * The Dart side must use this same channel name for its calls to reach the handler.
     */
    public static final String CHANNEL = "app/text_recognition";


    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.setMethodCallHandler(CHANNEL, new MultiTaskHandler(0, this));
    }
}
