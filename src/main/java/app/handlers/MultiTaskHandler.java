/*
 * Dispatches several unrelated callbacks through one class: the constructor's `type` and `target`
 * choose the behaviour, and each interface method casts `target` to the type it needs. So a
 * handler only works when built with a target that matches the method that will be called on it.
 * `call()` runs one of four database maintenance jobs on a `Store`, and `sendRequest` posts a
 * gzip-compressed JSON batch over HTTP. The billing reply methods convert a `BillingStatus` and
 * send it to a `ResultSink`. `recognizeText` decodes an image and runs a text detector, then
 * attaches a type 1 handler so that `dispatch` later hands the detector result to a
 * `TextBlockMapper`.
 */
package app.handlers;

import tasks.FailureListener;
import tasks.ResultListener;
import tasks.Config;
import tasks.Task;
import tasks.UiExecutors;

import billing.BillingStatus;
import billing.DeferredCall;
import billing.KeyResponse;
import billing.LogTask;
import billing.UserChoice;
import billing.UserChoiceProduct;

import scheduling.Item;

import upload.Wrapper;
import upload.Holder;

import persistence.Store;

import params.ParamBuilder;

import textrecognition.Detector;
import textrecognition.RecognizerModel;
import textrecognition.RecognizerRegistry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jp.hanasuhero.hanasuhero.MainActivity;

import logging.RequestBuilder;

import channel.Reply;
import channel.Texts;

import messaging.Codec;
import messaging.MessageReply;
import messaging.Messenger;
import messaging.MethodHandler;
import messaging.MethodInvocation;

import org.json.JSONException;
import org.json.JSONObject;

import caching.Cache;

import billingapi.CallbackApi;
import billingapi.ChannelReply;
import billingapi.ChoiceMessage;
import billingapi.ChoiceProductMessage;
import billingapi.ListResult;
import billingapi.MessageResult;
import billingapi.ProductType;
import billingapi.ResultDispatcher;
import billingapi.StatusResult;

import telemetry.LoggerOptions;
import telemetry.Logs;
import telemetry.EventLogger;
import telemetry.LoggerPool;
import telemetry.Errors;
import telemetry.ImageFormat;
import telemetry.ImageSource;
import telemetry.ImageInfo;
import telemetry.Converters;
import telemetry.EventType;

import lookup.ModelLookup;

import auth.ClearCallback;
import auth.CredentialCallback;
import callbacks.ValueCallback;
import common.ContextQuery;
import common.Envelope;
import encoding.EncodeException;
import errors.DetectorException;
import json.JsonEncoderConfig;
import json.JsonEncoderContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import listeners.ValueListener;
import logs.BatchedRequest;
import logs.ServerReply;
import metrics.DropReason;
import metrics.MetricsSnapshot;
import mlcommon.Components;
import mlcommon.InstanceCache;
import mlcommon.SharedExecutor;
import options.RecognizerOptions;
import pigeon.ReplyAdapter;
import signin.ChannelError;
import signin.ErrorCode;
import signin.ResultSink;
import support.ChannelBuilder;
import sync.GuardedWork;
import transport.BackendResponse;
import transport.HttpBackend;
import versioning.VersionLookup;
import vision.ImageInput;

public final class MultiTaskHandler implements MethodHandler, ResultListener, GuardedWork, MessageReply, FailureListener {
    /**
     * Selects the branch taken in `call()` and `dispatch()`; the other methods ignore it and
     * depend only on what `target` holds.
     */
    public final int type;
    public final Object target;

    public MultiTaskHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object call() {
        // Cases 7, 8 and 9 each run inside their own transaction, which is committed only when
        // `setTransactionSuccessful` is reached, so an exception rolls the work back.
        switch (this.type) {
            case 7: {
                Store store = (Store) this.target;
                ChannelBuilder builder = new ChannelBuilder();
                builder.window = null;
                builder.entries = new ArrayList();
                builder.global = null;
                builder.namespace = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // The dropped-event rows are read inside the transaction and turned into a
                    // `MetricsSnapshot` by a `MultiCallback` in mode 4, which receives the store,
                    // the map and the builder prepared above.
                    MetricsSnapshot snapshot = (MetricsSnapshot) Store.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new MultiCallback(store, hashMap, builder, 4));
                    database.setTransactionSuccessful();
                    return snapshot;
                } finally {
                    database.endTransaction();
                }
            }
            case 8: {
                Store store = (Store) this.target;
                // Cutoff is the current clock time minus the configured clean-up age; for example,
                // a now of 1,000,000 ms and an age of 600,000 ms gives 400,000, and events stamped
                // before it expire.
                long cutoff = store.clock.now() - store.config.cleanUpAge;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Expired events are counted per transport before they are deleted, in the
                    // same transaction, so the recorded drop counts match the rows that the delete
                    // removes.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            store.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        cursor.close();
                    }
                    // Uses the same cutoff argument as the count query and returns the number of
                    // rows deleted.
                    int delete = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                    return delete;
                } finally {
                    database.endTransaction();
                }
            }
            case 9: {
                Store store = (Store) ((Wrapper) this.target).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the dropped-event table and stamping the last metrics upload time
                    // share one transaction, so either both happen or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                Holder holder = (Holder) this.target;
                // Runs the query in a store transaction, then reschedules each returned item with
                // the arguments 1 and false.
                for (Item item : (Iterable<Item>) ((Store) holder.store).inTransaction(new ContextQuery())) {
                    holder.scheduler.schedule(item, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Posts `request.body` to the URL in `request.target` and returns a `BackendResponse` holding
     * the status code, a redirect URL if there is one, and a wait time parsed from a 200 reply.
     */
    public final BackendResponse sendRequest(Envelope request) throws IOException {
        HttpBackend backend = (HttpBackend) this.target;
        URL url = (URL) request.target;
        String tag = Logs.tag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; a 301, 302 or 307 instead returns the `Location` header
        // to the caller.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) request.extra;
        // The API key header is sent only when the envelope carries a non-null extra value.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // The body goes through gzip to match the declared Content-Encoding. Closing the resources
        // finishes the compressed stream before the response code is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            Config config = backend.encoder;
            BatchedRequest body = (BatchedRequest) request.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            JsonEncoderConfig encoderConfig = (JsonEncoderConfig) config.value;
            JsonEncoderContext context = new JsonEncoderContext(writer, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallback, encoderConfig.skipNulls);
            context.write(body);
            context.finish();
            context.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            Logs.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodeException | IOException e) {
            Logs.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = Logs.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        Logs.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logs.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // A 200 is parsed for a wait time, a redirect code returns the Location URL, and any other
        // code is returned as it is with no body read.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new BackendResponse(responseCode, null, 0L);
            }
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 InputStream stream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                return new BackendResponse(responseCode, null, ServerReply.parse(new BufferedReader(new InputStreamReader(stream))).waitMillis);
            }
        }
        return new BackendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
    }

    /**
     * Sends the converted status by itself; the status and message variants below wrap it with an
     * empty string.
     */
    public final void replyWithResult(BillingStatus status) {
        ResultSink sink = (ResultSink) this.target;
        ResultDispatcher.send(Converters.toMessage(status), sink);
    }

    public final void replyWithStatus(BillingStatus status) {
        ResultSink sink = (ResultSink) this.target;
        Intrinsics.checkNotNullParameter(status, "result");
        ResultDispatcher.send(new StatusResult(Converters.toMessage(status), ""), sink);
    }

    public final void replyWithMessage(BillingStatus status) {
        ResultSink sink = (ResultSink) this.target;
        Intrinsics.checkNotNullParameter(status, "result");
        ResultDispatcher.send(new MessageResult(Converters.toMessage(status), ""), sink);
    }

    @Override
    public final void recognizeText(MethodInvocation call, Reply reply) {
        MainActivity activity = (MainActivity) this.target;
        Intrinsics.checkNotNullParameter(call, "call");
        if (!Intrinsics.areEqual(call.method, "recognize")) {
            reply.notImplemented();
            return;
        }
        String str = (String) call.argument("path");
        // A null or blank path, or a file that does not exist, is reported as `missing_image`
        // before any decoding is tried.
        if (str == null || StringsKt.isBlank(str) || !new File(str).exists()) {
            reply.error("missing_image", "image not found", null);
            return;
        }
        Bitmap decodeFile = null;
        try {
            decodeFile = BitmapFactory.decodeFile(str);
        } catch (Throwable ignored) {
            // an unreadable file is reported as a failed decode below
        }
        // Any throwable during decoding leaves the bitmap null, so unreadable files and failed
        // decodes end in the same `decode_failed` reply.
        if (decodeFile == null) {
            reply.error("decode_failed", "cannot decode image", null);
        } else if (decodeFile.getWidth() <= 0 || decodeFile.getHeight() <= 0) {
            // A decoded bitmap with a zero dimension is recycled here because no later step will
            // take ownership of it.
            decodeFile.recycle();
            reply.error("decode_failed", "empty image", null);
        } else {
            // The dimensions are kept as doubles so the mapper can scale the box coordinates
            // against the full image size.
            double width = (double) decodeFile.getWidth();
            double height = (double) decodeFile.getHeight();
            RecognizerOptions options = new RecognizerOptions();
            RecognizerRegistry registry = (RecognizerRegistry) Components.instance().get(RecognizerRegistry.class);
            InstanceCache cache = registry.cache;
            // The detector is built from the model cached for these options, the registry's
            // executor and the model resolved from the options tag.
            Detector detector = new Detector((RecognizerModel) cache.get(options), (Executor) registry.executors.provider.get(), ModelLookup.resolve(options.tag()), options);
            // The elapsed time from here covers the `ImageInput` construction and the logger
            // lookup; it is logged below as the construction duration.
            long startTime = SystemClock.elapsedRealtime();
            ImageInput image = new ImageInput(decodeFile);
            int bitmapHeight = decodeFile.getHeight();
            int bitmapWidth = decodeFile.getWidth();
            int allocationByteCount = decodeFile.getAllocationByteCount();
            EventLogger logger;
            synchronized (LoggerPool.class) {
                // both required logger options are set here
                byte setFlags = 1 | 2;
                if (setFlags != 3) {
                    StringBuilder missing = new StringBuilder();
                    if ((setFlags & 1) == 0) {
                        missing.append(" enableFirelog");
                    }
                    if ((setFlags & 2) == 0) {
                        missing.append(" firelogEventType");
                    }
                    throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                }
                LoggerOptions loggerOptions = new LoggerOptions();
                synchronized (LoggerPool.class) {
                    // The shared logger cache is created lazily under the `LoggerPool` lock, so
                    // concurrent callers get the same cache instance.
                    if (LoggerPool.cache == null) {
                        LoggerPool.cache = new Cache(1);
                    }
                    logger = (EventLogger) LoggerPool.cache.get(loggerOptions);
                }
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            EventType eventType = EventType.INPUT_IMAGE_CONSTRUCTION;
            Task versionTask = logger.versionTask;
            long now = SystemClock.elapsedRealtime();
            HashMap lastLogged = logger.lastLogged;
            // the same event type is logged at most once every 30 seconds
            if (lastLogged.get(eventType) == null || now - (Long) lastLogged.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
                lastLogged.put(eventType, now);
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.format = ImageFormat.BITMAP;
                requestBuilder.source = ImageSource.BITMAP;
                // The masks keep each value in the non-negative range of its type.
                requestBuilder.byteCount = allocationByteCount & 0x7fffffff;
                requestBuilder.height = bitmapHeight & 0x7fffffff;
                requestBuilder.width = 0x7fffffff & bitmapWidth;
                requestBuilder.durationMs = 0x7fffffffffffffffL & elapsed;
                requestBuilder.rotation = 0;
                ImageInfo imageInfo = new ImageInfo(requestBuilder);
                Envelope envelope = new Envelope(24, false);
                envelope.extra = imageInfo;
                io.flutter.plugin.editing.h_2 event = new io.flutter.plugin.editing.h_2(envelope);
                // The library version comes from the version task when that task has succeeded,
                // and otherwise from a lookup by library name. The log write then runs on the
                // shared executor.
                String version = versionTask.isSuccessful() ? (String) versionTask.getResult() : VersionLookup.shared.find(logger.libraryName);
                SharedExecutor.INSTANCE.execute(new LogTask(logger, event, version));
            }
            Task task;
            // The closed check and the task start happen under the detector's lock, so the
            // detector cannot be closed between the two.
            synchronized (detector) {
                if (detector.closed.get()) {
                    DetectorException error = new DetectorException(14, "This detector is already closed!");
                    task = new Task();
                    task.setException(error);
                } else if (image.width >= 32 && image.height >= 32) {
                    task = detector.worker.run(detector.executor, new DeferredCall(3, detector, image), (Config) detector.cancellation.token);
                } else {
                    DetectorException error = new DetectorException(3, "InputImage width and height should be at least 32!");
                    task = new Task();
                    task.setException(error);
                }
            }
            TextBlockMapper mapper = new TextBlockMapper(width, height, decodeFile, detector, reply);
            // Type 1 makes `dispatch` call the mapper; it runs on the main UI executor, which
            // turns recognized lines into the reply.
            MultiTaskHandler successListener = new MultiTaskHandler(1, mapper);
            task.addSuccessListener(UiExecutors.main, successListener);
            // Failures, including a closed detector or an image that is too small, go to a
            // `MultiCallback` in mode 0, which is given the bitmap, detector and reply.
            task.addFailureListener(new MultiCallback(decodeFile, detector, reply, 0));
        }
    }

    public final void replyWithList(BillingStatus status, List list) {
        ResultSink sink = (ResultSink) this.target;
        // Sends the converted status together with the converted list in one `ListResult`.
        ResultDispatcher.send(new ListResult(Converters.toMessage(status), Converters.toMessages(list)), sink);
    }

    public final void requestAlternativeBilling(UserChoice choice) {
        CallbackApi api = (CallbackApi) this.target;
        JSONObject jSONObject = (JSONObject) choice.json;
        // `optString` yields an empty string for a missing key, and that is turned into null so an
        // absent original ID is sent as null.
        String optString = jSONObject.optString("originalExternalTransactionId");
        if (optString.isEmpty()) {
            optString = null;
        }
        String optString2 = jSONObject.optString("externalTransactionToken");
        Intrinsics.checkNotNullExpressionValue(optString2, "getExternalTransactionToken(...)");
        ArrayList<UserChoiceProduct> arrayList = (ArrayList) choice.products;
        Intrinsics.checkNotNullExpressionValue(arrayList, "getProducts(...)");
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (UserChoiceProduct product : arrayList) {
            Intrinsics.checkNotNullParameter(product, "product");
            String id = product.id;
            Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
            String str = product.token;
            String type = product.type;
            Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
            ProductType productType = ProductType.INAPP;
            // `subs` maps to SUBS, while `inapp` and every other value map to INAPP.
            if (!type.equals("inapp") && type.equals("subs")) {
                productType = ProductType.SUBS;
            }
            arrayList2.add(new ChoiceProductMessage(id, str, productType));
        }
        ChoiceMessage message = new ChoiceMessage(optString, optString2, arrayList2);
        ParamBuilder paramBuilder = new ParamBuilder(1);
        ReplyAdapter replyAdapter = new ReplyAdapter(5, paramBuilder);
        String channelName = Texts.join("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling", "");
        Messenger messenger = api.messenger;
        Codec codec = (Codec) CallbackApi.codec.get();
        // Sends the choice as a single-element list on the alternative billing channel, using the
        // API's messenger and shared codec.
        new ChannelBuilder(messenger, channelName, codec, null).send(CollectionsKt.listOf(message), new ChannelReply(replyAdapter, channelName, 2));
    }

    @Override
    public final void dispatch(Object obj) {
        // Type 1 is used for the text recognition result, types 3 and 4 forward to
        // `CredentialProviderPlayServicesImpl` static helpers, and types 5, 6 and any other value
        // pass the object to a callback or listener target.
        switch (this.type) {
            case 1: {
                TextBlockMapper mapper = (TextBlockMapper) this.target;
                mapper.invoke(obj);
                return;
            }
            case 3:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((CredentialCallback) this.target, obj);
                return;
            case 4:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((ClearCallback) this.target, obj);
                return;
            case 5:
                ((ValueCallback) this.target).apply(obj);
                return;
            case 6:
                ((ValueCallback) this.target).apply(obj);
                return;
            default:
                ((ValueListener) this.target).apply(obj);
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Every failure becomes an `AUTHORIZE_FAILURE` channel error that carries only the
        // exception message.
        Errors.fail((ResultSink) this.target, new ChannelError(ErrorCode.AUTHORIZE_FAILURE, exc.getMessage(), null));
    }

    @Override
    public final void handleKeyEventReply(Object obj) {
        // Here the target is another handler whose own target is the `KeyResponse` to complete.
        MultiTaskHandler handler = (MultiTaskHandler) this.target;
        boolean handled = false;
        // A null reply, or JSON without a boolean `handled`, completes the key event as not
        // handled.
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyResponse) handler.target).complete(handled);
    }
}
