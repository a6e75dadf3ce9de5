package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class UiExecutors {

    /**
     * Posts each command to the main looper's queue, creating a new Handler on each call.
     */
    public static final Executor main = command -> new Handler(Looper.getMainLooper()).post(command);
}
