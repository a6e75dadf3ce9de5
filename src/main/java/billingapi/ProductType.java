package billingapi;

/**
 * Product kind carried in ChoiceProductMessage; it has exactly two constants.
 */
public enum ProductType {
    INAPP,
    SUBS
}
