/*
 * Null-tolerant equality via Objects.equals: two nulls are equal, one null is not.
 */
package util;

import java.util.Objects;

public final class Equality {

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
