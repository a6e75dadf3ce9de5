/*
 * Converts BillingStatus objects into maps with the keys responseCode and debugMessage, one at a
 * time or for a whole list.
 */
package telemetry;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import billing.BillingStatus;

public final class Converters {

    public static HashMap toMessage(BillingStatus status) {
        HashMap message = new HashMap();
        message.put("responseCode", status.responseCode);
        message.put("debugMessage", status.debugMessage);
        return message;
    }

    public static List toMessages(List statuses) {
        // Keeps list order; an element that is not a BillingStatus throws ClassCastException.
        return (List) statuses.stream().map(status -> toMessage((BillingStatus) status)).collect(Collectors.toList());
    }
}
