package messaging;

import java.nio.ByteBuffer;

/**
 * Sends encoded bytes on a named channel and hands the reply to a callback.
 */
public interface Messenger {

    void send(String channel, ByteBuffer message, MessageReply reply);
}
