package billingapi;

import java.util.function.Supplier;

import messaging.Codec;
import messaging.Messenger;

/**
 * Keeps the messenger for outgoing calls; codec supplies a new Codec instance on each get.
 */
public final class CallbackApi {

    public static final Supplier codec = Codec::new;

    public final Messenger messenger;

    public CallbackApi(Messenger messenger) {
        this.messenger = messenger;
    }
}
