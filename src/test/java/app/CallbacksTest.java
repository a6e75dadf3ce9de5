/*
 * Exercises MultiTaskHandler's callback paths with a Recorder as the receiving end. Billing
 * statuses become maps and result wrappers, alternative-billing choices are encoded and sent over
 * a FlutterEngine message channel through CallbackApi's codec, and failures, dispatch types and
 * key-event replies are checked by what the Recorder last holds.
 */
package app;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import api.Options;
import app.handlers.MultiTaskHandler;
import app.options.*;
import billing.*;
import billingapi.*;
import io.flutter.embedding.engine.FlutterEngine;
import messaging.Codec;
import signin.*;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    private final Recorder recorder = new Recorder();
    /**
     * Type 0 handler shared by several tests; its replies land in recorder.
     */
    private final MultiTaskHandler handler = new MultiTaskHandler(0, recorder);

    @Test
    public void billingRepliesReachTheSink() {
        BillingStatus status = new BillingStatus(3, "busy");
        // The map a BillingStatus of code 3 and message busy must become in every reply form.
        Map message = Map.of("responseCode", 3, "debugMessage", "busy");
        handler.replyWithResult(status);
        assertEquals(message, recorder.value);
        handler.replyWithStatus(status);
        assertEquals(message, ((StatusResult) recorder.value).status);
        assertEquals("", ((StatusResult) recorder.value).text);
        handler.replyWithMessage(status);
        assertEquals("", ((MessageResult) recorder.value).message);
        handler.replyWithList(status, List.of(status));
        assertEquals(List.of(message), ((ListResult) recorder.value).list);
        // A null status is rejected with a NullPointerException naming the result parameter.
        assertTrue(assertThrows(NullPointerException.class, () -> handler.replyWithStatus(null)).getMessage().endsWith("parameter result"));
    }

    @Test
    public void alternativeBillingReachesTheDartSide() throws Exception {
        // Must match the channel CallbackApi sends on, or the handler below never runs.
        String channel = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling";
        FlutterEngine engine = new FlutterEngine();
        Codec codec = (Codec) CallbackApi.codec.get();
        List<ChoiceMessage> received = new ArrayList<>();
        engine.setMessageHandler(channel, message -> {
            received.add((ChoiceMessage) ((List) codec.decode((ByteBuffer) message)).get(0));
            // The choice is the first element sent; an empty encoded list is the answer taken as
            // success.
            return codec.encode(List.of());
        });
        // org.json accepts the unquoted keys and values here.
        JSONObject json = new JSONObject("{externalTransactionToken: t, originalExternalTransactionId: o}");
        // Types inapp, subs and other; the last comes back as INAPP in the check below.
        UserChoice choice = new UserChoice(json, new ArrayList(List.of(new UserChoiceProduct("p", "x", "inapp"), new UserChoiceProduct("q", null, "subs"), new UserChoiceProduct("r", null, "other"))));
        MultiTaskHandler api = new MultiTaskHandler(0, new CallbackApi(engine));
        api.requestAlternativeBilling(choice);
        json.remove("originalExternalTransactionId");
        api.requestAlternativeBilling(choice);
        // Joins originalId o and token t; removing the key before the second request made its
        // originalId null.
        assertEquals("ot", received.get(0).originalId + received.get(0).token);
        assertNull(received.get(1).originalId);
        assertEquals("[INAPP, SUBS, INAPP]", received.get(0).products.stream().map(product -> ((ChoiceProductMessage) product).type).toList().toString());

        // A three-element answer is read as an error: code denied, message no, logged as denied:
        // no.
        engine.setMessageHandler(channel, message -> codec.encode(List.of("denied", "no", "")));
        api.requestAlternativeBilling(choice);
        // A fresh engine has no handler, so the stub answers null and the missing answer is
        // logged.
        new MultiTaskHandler(0, new CallbackApi(new FlutterEngine())).requestAlternativeBilling(choice);
        assertEquals("denied: no", ShadowLog.getLogsForTag("ParamBuilder").get(0).throwable.getMessage());
        assertEquals("No answer on " + channel, ShadowLog.getLogsForTag("ParamBuilder").get(1).throwable.getMessage());
    }

    @Test
    public void callbacksGetResultsAndFailures() throws Exception {
        for (int type : new int[] {2, 3, 4, 5, 6}) {
            // Each dispatch type from 2 to 6 reports its own number to the recorder.
            new MultiTaskHandler(type, recorder).dispatch(type);
            assertEquals(type, recorder.value);
        }
        handler.onFailure(new Exception("denied"));
        ChannelError error = (ChannelError) recorder.value;
        // onFailure wraps the exception as a ChannelError coded AUTHORIZE_FAILURE, keeping its
        // message.
        assertEquals("AUTHORIZE_FAILURE denied", error.code + " " + error.getMessage());
        // Passes the shared handler as the dependency, so key-event replies flow on to recorder.
        MultiTaskHandler keys = new MultiTaskHandler(0, handler);
        keys.handleKeyEventReply(new JSONObject("{handled: true}"));
        assertEquals(true, recorder.value);
        keys.handleKeyEventReply(null);
        assertEquals(false, recorder.value);
        // Preset to true so the false below proves a missing handled key is written as false.
        recorder.value = true;
        keys.handleKeyEventReply(new JSONObject());
        assertEquals(false, recorder.value);
        // Only one of the two fallback cases, null or no handled key, logs.
        assertEquals(1, ShadowLog.getLogsForTag("KeyEventChannel").size());
    }

    @Test
    public void defaultOptionsEqualOnlyEachOther() {
        assertEquals(DefaultOptions.INSTANCE, new DefaultOptions());
        assertEquals(DefaultOptions.INSTANCE.hashCode(), new DefaultOptions().hashCode());
        // Equality holds between DefaultOptions instances but not with another Options.
        assertNotEquals(DefaultOptions.INSTANCE, new Options() {
        });
        assertEquals(7, SignInConstants.CONSTANTS.value);
    }
}
