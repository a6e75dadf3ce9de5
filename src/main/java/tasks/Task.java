/*
 * Single-completion result holder built on a CompletableFuture. A producer sets a result or an
 * exception once. Listeners fire whether they were added before or after completion. Success
 * listeners run on a chosen executor, and failure listeners on the main looper.
 */
package tasks;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class Task {
    private final CompletableFuture<Object> future = new CompletableFuture<>();

    public void setResult(Object result) {
        // Only the first completion counts; any later setResult or setException is ignored.
        future.complete(result);
    }

    public void setException(Exception exception) {
        future.completeExceptionally(exception);
    }

    public boolean isSuccessful() {
        return future.isDone() && !future.isCompletedExceptionally();
    }

    public Object getResult() {
        // Returns null while the task is pending; a failed task throws CompletionException here,
        // so check isSuccessful first.
        return future.getNow(null);
    }

    public void addSuccessListener(Executor executor, ResultListener listener) {
        // Runs only on success; a failed future skips this listener.
        future.thenAcceptAsync(listener::dispatch, executor);
    }

    public void addFailureListener(FailureListener listener) {
        future.whenComplete((result, exception) -> {
            if (exception != null) {
                // Posted to the main looper so failure listeners always run on the main thread.
                UiExecutors.main.execute(() -> listener.onFailure((Exception) exception));
            }
        });
    }
}
