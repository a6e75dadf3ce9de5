package scheduling;

/**
 * Names one transport; Scheduler uses the name as its de-duplication key.
 */
public final class Item {
    public final String name;

    public Item(String name) {
        this.name = name;
    }
}
