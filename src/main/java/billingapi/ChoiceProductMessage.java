package billingapi;

import java.io.Serializable;

/**
 * Serializable product entry for channel messages; the enum type field serializes by constant
 * name.
 */
public final class ChoiceProductMessage implements Serializable {
    public final String id;
    public final String token;
    public final ProductType type;

    public ChoiceProductMessage(String id, String token, ProductType type) {
        this.id = id;
        this.token = token;
        this.type = type;
    }
}
