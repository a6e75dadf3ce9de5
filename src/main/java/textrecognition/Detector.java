/*
 * Recognizer handle that bundles a RecognizerModel worker, an executor and a model name, together
 * with a closed flag and a cancellation token. Closing sets both. Work queued through
 * RecognizerModel.run with this token that has not yet started is then skipped.
 */
package textrecognition;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import options.RecognizerOptions;
import recognition.Recognizer;
import tasks.Config;

public final class Detector implements Recognizer {
    public final AtomicBoolean closed = new AtomicBoolean();
    public final Cancellation cancellation = new Cancellation();
    public final RecognizerModel worker;
    public final Executor executor;
    public final String modelName;

    public Detector(RecognizerModel worker, Executor executor, String modelName, RecognizerOptions options) {
        this.worker = worker;
        this.executor = executor;
        this.modelName = modelName;
    }

    @Override
    public synchronized void close() {
        closed.set(true);
        // Any non-null value cancels; work already running is not interrupted and finishes
        // normally.
        cancellation.token.value = Boolean.TRUE;
    }

    public static final class Cancellation {
        public final Config token = new Config();
    }
}
