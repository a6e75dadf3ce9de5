package messaging;

/**
 * Receives one decoded reply object, or null when nothing answered.
 */
public interface MessageReply {

    void handleKeyEventReply(Object reply);
}
