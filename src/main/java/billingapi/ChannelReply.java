/*
 * Turns a decoded reply list into a callback value. A missing answer or an error list becomes a
 * ChannelError; anything else becomes Unit.
 */
package billingapi;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import messaging.MessageReply;
import signin.ChannelError;
import signin.ErrorCode;

public final class ChannelReply implements MessageReply {
    public final Function1 callback;
    public final String channelName;

    public ChannelReply(Function1 callback, String channelName, int type) {
        this.callback = callback;
        this.channelName = channelName;
    }

    @Override
    public void handleKeyEventReply(Object reply) {
        List answer = (List) reply;
        // Null means nothing answered on the named channel.
        if (answer == null) {
            callback.invoke(new ChannelError(ErrorCode.CHANNEL_ERROR, "No answer on " + channelName, null));
        } else if (answer.size() > 1) {
            callback.invoke(new ChannelError(ErrorCode.CHANNEL_ERROR, answer.get(0) + ": " + answer.get(1), answer.get(2)));
        } else {
            callback.invoke(Unit.INSTANCE);
        }
    }
}
