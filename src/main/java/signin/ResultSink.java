package signin;

/**
 * Receives one result, which is either a value or a ChannelError.
 */
public interface ResultSink {

    void apply(Object result);
}
