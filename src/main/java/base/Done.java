package base;

public final class Done {

    public static final Done value = new Done();
}
