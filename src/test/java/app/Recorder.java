/*
 * Test double for every callback interface the tests hand in: each method stores what it gets in
 * value, overwriting the last; errors become code: message and notImplemented its own name, so
 * replies compare as plain values.
 */
package app;

import auth.ClearCallback;
import auth.CredentialCallback;
import billing.KeyResponse;
import callbacks.ValueCallback;
import channel.Reply;
import listeners.ValueListener;
import signin.ResultSink;

/** Plays each caller that hands in a callback: keeps what it got last. */
final class Recorder implements Reply, ResultSink, ValueCallback, ValueListener, CredentialCallback, ClearCallback, KeyResponse {
    Object value;

    public void success(Object result) {
        value = result;
    }

    public void error(String code, String message, Object details) {
        // details is dropped.
        value = code + ": " + message;
    }

    public void notImplemented() {
        value = "notImplemented";
    }

    public void apply(Object result) {
        value = result;
    }

    public void complete(boolean handled) {
        value = handled;
    }
}
