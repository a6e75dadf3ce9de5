package billingapi;

import signin.ResultSink;

/**
 * Passes a result to a ResultSink unchanged, on the caller's thread.
 */
public final class ResultDispatcher {

    public static void send(Object result, ResultSink sink) {
        sink.apply(result);
    }
}
