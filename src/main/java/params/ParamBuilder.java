package params;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import signin.ChannelError;

/**
 * Reply callback that logs a ChannelError at error level, ignores any other result, and returns
 * Unit in every case.
 */
public final class ParamBuilder implements Function1 {

    public ParamBuilder(int type) {
    }

    @Override
    public Object invoke(Object result) {
        if (result instanceof ChannelError) {
            Log.e("ParamBuilder", "Dart side call failed", (ChannelError) result);
        }
        return Unit.INSTANCE;
    }
}
