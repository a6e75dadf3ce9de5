package strings;

public final class StringChecks {

    public static boolean isBlank(String text) {
        return text.trim().isEmpty();
    }
}
