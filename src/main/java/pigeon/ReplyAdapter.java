package pigeon;

import kotlin.jvm.functions.Function1;

/**
 * Function wrapper that hands each result straight to the wrapped callback and returns what it
 * returns.
 */
public final class ReplyAdapter implements Function1 {
    public final Function1 callback;

    public ReplyAdapter(int type, Function1 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        return callback.invoke(result);
    }
}
