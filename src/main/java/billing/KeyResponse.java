package billing;

/**
 * Callback told, by one boolean, whether an event was handled.
 */
public interface KeyResponse {

    void complete(boolean handled);
}
