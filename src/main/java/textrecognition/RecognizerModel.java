/*
 * Runs a callable on an executor and completes a Task with its result, honouring a cancellation
 * token. Recognition itself goes through OcrEngine on the image's bitmap.
 */
package textrecognition;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import tasks.Config;
import tasks.Task;
import textmodel.RecognizedText;
import vision.ImageInput;

public final class RecognizerModel {

    public Task run(Executor executor, Callable call, Config token) {
        Task task = new Task();
        executor.execute(() -> {
            // A cancelled token makes the runnable return without completing the task, so its
            // listeners never fire.
            if (token.value != null) {
                return;
            }
            try {
                task.setResult(call.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public RecognizedText recognize(ImageInput image, String model) throws Exception {
        return OcrEngine.recognize(image.bitmap, model);
    }
}
