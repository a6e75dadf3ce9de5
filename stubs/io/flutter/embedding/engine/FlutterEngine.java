// Stand-in for the Flutter engine: channels between this side and the Dart side (a caller); no Dart, no rendering.
package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.HashMap;

import channel.Reply;
import kotlin.jvm.functions.Function1;
import messaging.MessageReply;
import messaging.Messenger;
import messaging.MethodHandler;
import messaging.MethodInvocation;

public class FlutterEngine implements Messenger {
    private final HashMap<String, Object> handlers = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodHandler handler) {
        handlers.put(channel, handler);
    }

    public void invokeMethod(String channel, MethodInvocation call, Reply reply) {
        ((MethodHandler) handlers.get(channel)).recognizeText(call, reply);
    }

    public void setMessageHandler(String channel, Function1 handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, ByteBuffer message, MessageReply reply) {
        Function1 handler = (Function1) handlers.get(channel);
        // Runs the handler at once on the calling thread and replies with its result, whereas the
        // real engine delivers messages to Dart asynchronously.
        reply.handleKeyEventReply(handler == null ? null : handler.invoke(message));
    }
}
