package errors;

/**
 * Checked exception that stores only the message passed in.
 */
public final class DetectorException extends Exception {

    public DetectorException(int code, String message) {
        super(message);
    }
}
