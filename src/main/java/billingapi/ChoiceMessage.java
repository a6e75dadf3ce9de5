package billingapi;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable message carrying an original id, a token and a product list. Codec can write it
 * with Java object serialization, provided the list and its items are serializable too.
 */
public final class ChoiceMessage implements Serializable {
    public final String originalId;
    public final String token;
    public final List products;

    public ChoiceMessage(String originalId, String token, List products) {
        this.originalId = originalId;
        this.token = token;
        this.products = products;
    }
}
