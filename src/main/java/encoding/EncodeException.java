package encoding;

/**
 * Unchecked error that JsonEncoderContext raises when no encoder fits a class.
 */
public final class EncodeException extends RuntimeException {

    public EncodeException(String message) {
        super(message);
    }
}
