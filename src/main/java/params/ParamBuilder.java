package params;

import android.util.Log;

import functions.Transform;
import kotlin.Unit;
import signin.ChannelError;

public final class ParamBuilder implements Transform {

    public ParamBuilder(int type) {
    }

    @Override
    public Object apply(Object result) {
        if (result instanceof ChannelError) {
            Log.e("ParamBuilder", "Dart side call failed", (ChannelError) result);
        }
        return Unit.INSTANCE;
    }
}
