package billing;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds a JSON object together with a product list, both stored exactly as passed.
 */
public final class UserChoice {
    public final JSONObject json;
    public final ArrayList products;

    public UserChoice(JSONObject json, ArrayList products) {
        this.json = json;
        this.products = products;
    }
}
