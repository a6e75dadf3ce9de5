/*
 * Has two roles. It is a mutable scratch holder whose window and entries fields MultiCallback
 * fills. When built with a messenger, it is also a channel sender that encodes a message, sends
 * it, and decodes the reply.
 */
package support;

import java.nio.ByteBuffer;
import java.util.List;

import messaging.Codec;
import messaging.MessageReply;
import messaging.Messenger;

public final class ChannelBuilder {
    public Object window;
    public List entries;
    public Object global;
    public String namespace;
    private Messenger messenger;
    private String channel;
    private Codec codec;

    /**
     * Leaves messenger, channel and codec null, so send works only on instances built with the
     * four-argument constructor.
     */
    public ChannelBuilder() {
    }

    public ChannelBuilder(Messenger messenger, String channel, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.channel = channel;
        this.codec = codec;
    }

    public void send(Object message, MessageReply reply) {
        // A null reply is passed on as null instead of being decoded, and ChannelReply treats that
        // as no answer.
        messenger.send(channel, codec.encode(message), answer -> reply.handleKeyEventReply(answer == null ? null : codec.decode((ByteBuffer) answer)));
    }
}
