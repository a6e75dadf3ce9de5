package recognition;

/**
 * Holder of resources that are released by calling close.
 */
public interface Recognizer {

    void close();
}
