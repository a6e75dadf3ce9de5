package billingapi;

/**
 * Pairs an untyped status with a message string, kept unchanged.
 */
public final class MessageResult {
    public final Object status;
    public final String message;

    public MessageResult(Object status, String message) {
        this.status = status;
        this.message = message;
    }
}
