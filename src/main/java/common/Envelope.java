package common;

/**
 * Mutable request holder with a fixed type and target, extra and body slots that are filled in
 * afterwards.
 */
public final class Envelope {
    public final int type;
    public Object target;
    public Object extra;
    public Object body;

    public Envelope(int type, boolean flag) {
        this.type = type;
    }
}
