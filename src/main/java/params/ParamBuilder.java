package params;

import android.util.Log;

import base.Done;
import functions.Transform;
import signin.ChannelError;

public final class ParamBuilder implements Transform {

    public ParamBuilder(int type) {
    }

    @Override
    public Object apply(Object result) {
        if (result instanceof ChannelError) {
            Log.e("ParamBuilder", "Dart side call failed", (ChannelError) result);
        }
        return Done.value;
    }
}
