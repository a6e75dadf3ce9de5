/*
 * Callable that runs text recognition on one image, using the detector's worker and model name, so
 * the work can be submitted to an executor.
 */
package billing;

import java.util.concurrent.Callable;

import textrecognition.Detector;
import vision.ImageInput;

public final class DeferredCall implements Callable {
    public final Detector detector;
    public final ImageInput image;

    public DeferredCall(int type, Detector detector, ImageInput image) {
        this.detector = detector;
        this.image = image;
    }

    @Override
    public Object call() throws Exception {
        // Exceptions thrown by recognize leave call, and RecognizerModel.run records them as the
        // task's failure.
        return detector.worker.recognize(image, detector.modelName);
    }
}
