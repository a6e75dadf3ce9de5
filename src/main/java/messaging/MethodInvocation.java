package messaging;

import java.util.Map;

/**
 * Method name plus arguments. argument reads a key when the arguments are a map and returns null
 * when there are none; arguments of any other type throw ClassCastException.
 */
public final class MethodInvocation {
    public final String method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : ((Map) arguments).get(key);
    }
}
