package messaging;

import channel.Reply;

/**
 * Handles one text recognition invocation and answers through the given Reply.
 */
public interface MethodHandler {

    void recognizeText(MethodInvocation call, Reply reply);
}
