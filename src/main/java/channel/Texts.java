package channel;

public final class Texts {

    /**
     * Concatenates two strings; a null in either argument throws NullPointerException.
     */
    public static String join(String first, String second) {
        return first.concat(second);
    }
}
