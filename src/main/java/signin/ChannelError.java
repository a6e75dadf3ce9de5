package signin;

/**
 * Checked error that stores only an ErrorCode and a message.
 */
public final class ChannelError extends Exception {
    public final ErrorCode code;

    public ChannelError(ErrorCode code, String message, Object details) {
        super(message);
        this.code = code;
    }
}
