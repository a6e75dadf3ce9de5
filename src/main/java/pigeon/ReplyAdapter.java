package pigeon;

import functions.Transform;

public final class ReplyAdapter implements Transform {
    public final Transform callback;

    public ReplyAdapter(int type, Transform callback) {
        this.callback = callback;
    }

    @Override
    public Object apply(Object result) {
        return callback.apply(result);
    }
}
