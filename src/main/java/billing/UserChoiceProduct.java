package billing;

/**
 * Immutable product entry made of an identifier, a token and a type, all plain strings.
 */
public final class UserChoiceProduct {
    public final String id;
    public final String token;
    public final String type;

    public UserChoiceProduct(String id, String token, String type) {
        this.id = id;
        this.token = token;
        this.type = type;
    }
}
