package channel;

/**
 * Answer channel for a method call: success, an error with a code and details, or not implemented.
 */
public interface Reply {

    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
