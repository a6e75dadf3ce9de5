/*
 * Process-wide registry that creates one instance per class on first request, using its
 * no-argument constructor, and returns that instance afterwards.
 */
package mlcommon;

import java.util.HashMap;

public final class Components {

    private static final Components INSTANCE = new Components();

    private final HashMap<Class, Object> components = new HashMap<>();

    public static Components instance() {
        return INSTANCE;
    }

    public synchronized Object get(Class type) {
        // Synchronized computeIfAbsent builds each class only once. A class without an accessible
        // no-argument constructor throws IllegalStateException, and nothing is stored for it.
        return components.computeIfAbsent(type, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
