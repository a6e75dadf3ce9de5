package telemetry;

import signin.ChannelError;
import signin.ResultSink;

public final class Errors {

    /**
     * Delivers a ChannelError to the sink as its result value.
     */
    public static void fail(ResultSink sink, ChannelError error) {
        sink.apply(error);
    }
}
