/*
 * Static helpers that work independently and share no state. They query or cancel the Job in a
 * coroutine context, wrap and rethrow Result failures, and build a sender channel from ChannelInfo
 * wrapped in extension decorators. The rest build a JSON-style path, sniff whether an okio Buffer
 * looks like UTF-8 text, and read JSON members by case-insensitive key, with a fallback value on
 * failure.
 */
package app.support;

import okio.Buffer;
import cast.CastSender;
import cast.CastTvSender;
import channel.BaseChannel;
import composite.CompositeSender;
import app.config.ChannelInfo;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import data.DataSourceList;
import channel.ext.ChannelExtension;
import channel.ext.DuplicateCheckExtension;
import channel.ext.SenderCheckExtension;
import channel.ext.SenderTesterCheckExtension;
import channel.ext.SessionInfoExtension;
import channel.ext.ThrottleExtension;
import kotlin.jvm.internal.Intrinsics;
import pubnub.service.PubnubUnsubscribe;
import kotlin.ranges.RangesKt;
import kotlin.Result;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SupportKt {
    /**
     * Does nothing when the context holds no Job.
     */
    public static final void cancelJob(CoroutineContext coroutineContext, CancellationException cause) {
        Job job = coroutineContext.get(Job.Key);
        if (job != null) {
            job.cancel(cause);
        }
    }

    /**
     * Ignores the passed cause and mask and always cancels with a null cause.
     */
    public static /* synthetic */ void cancelJob$default(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object handler) {
        cancelJob(coroutineContext, null);
    }

    /**
     * The message is formatted only when the check fails, so a passing check costs no formatting.
     */
    public static void check(boolean value, String message, Object... formatArgs) {
        if (value) {
            return;
        }
        throw new IllegalStateException(String.format(message, formatArgs));
    }

    /**
     * Builds the base channel by type, then decorates it; for example "google_cast" yields
     * SessionInfo(Throttle(DuplicateCheck(SenderCheck(CastSender)))), while "google_cast_tv"
     * yields only DuplicateCheck(CastTvSender).
     */
    public static BaseChannel createSender(ChannelInfo info) {
        BaseChannel channel;
        switch (info.type) {
            case "google_cast_tv":
                channel = new CastTvSender(info.name);
                break;
            // "pubnub", "local", "sender_test" and any unrecognised type all produce the same
            // PubnubUnsubscribe channel.
            case "pubnub":
                channel = new PubnubUnsubscribe(info.name);
                break;
            case "google_cast":
                channel = new CastSender(info.name);
                break;
            case "local":
                channel = new PubnubUnsubscribe(info.name);
                break;
            case "sender_test":
                channel = new PubnubUnsubscribe(info.name);
                break;
            case "dual_preferred": {
                ConcurrentHashMap<String, Object> options = info.options;
                if (options == null) {
                    options = new ConcurrentHashMap<>();
                }
                // The "channels" entry must hold an ArrayList of ChannelInfo; with no options or
                // no such key the composite gets zero senders.
                List channelInfos = options.containsKey("channels") ? (ArrayList) options.get("channels") : new ArrayList<>();
                ArrayList senders = new ArrayList<>();
                for (ChannelInfo childInfo : (List<ChannelInfo>) channelInfos) {
                    // Each child goes through createSender recursively, so every child carries its
                    // own decorators inside the composite.
                    senders.add(createSender(childInfo));
                }
                channel = new CompositeSender((BaseChannel[]) senders.toArray(new BaseChannel[senders.size()]));
                break;
            }
            default:
                channel = new PubnubUnsubscribe(info.name);
                break;
        }
        // The check layer sits innermost, directly on the channel and under the duplicate check;
        // TV senders get no check layer at all.
        if (info.type.equals("sender_test")) {
            channel = new SenderTesterCheckExtension(channel);
        } else if (!info.type.equals("google_cast_tv")) {
            channel = new SenderCheckExtension(channel);
        }
        ChannelExtension extension = new DuplicateCheckExtension(channel);
        // Throttling wraps the duplicate check, and session info is outermost, so it sees calls
        // first.
        if (!info.type.equals("google_cast_tv")) {
            ThrottleExtension throttleExtension = new ThrottleExtension(extension);
            extension = new SessionInfoExtension(throttleExtension);
        }
        return extension;
    }

    public static final Object toFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // The failure is returned as a plain Object, to be unpacked later by rethrowFailure.
        return new Result.Failure(exception);
    }

    /**
     * Passes when the context has no Job and throws only for a Job that exists and is inactive.
     */
    public static final void checkActive(CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * Ignores all arguments and returns a new JobImpl with a null parent.
     */
    public static CompletableJob emptyHandle$default(Job job, int mask, Object handler) {
        return new JobImpl(null);
    }

    /**
     * Success values return silently; a failure's exception leaves through sneakyRethrow, so even
     * checked exceptions escape undeclared.
     */
    public static final void rethrowFailure(Object result) {
        try {
            if (result instanceof Result.Failure) {
                throw ((Result.Failure) result).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    /**
     * Unlike checkActive, a context without a Job counts as not active here.
     */
    public static final boolean isJobActive(CoroutineContext coroutineContext) {
        boolean b;
        Job job = coroutineContext.get(Job.Key);
        if (job != null) {
            b = job.isActive();
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Types 1 and 2 add "[index]", types 3 to 5 add "." plus the node name, and other types add
     * nothing; for example types {1,3}, indices {2,_}, nodes {_,"id"} give "$[2].id".
     */
    public static String buildPath(int stackSize, int[] stackTypes, String[] stackNodes, int[] stackIndices) {
        StringBuilder sb = new StringBuilder();
        sb.append('$');
        for (int i = 0; i < stackSize; i++) {
            int type = stackTypes[i];
            if (type != 1 && type != 2) {
                if (type == 3 || type == 4 || type == 5) {
                    sb.append('.');
                    // A null name still leaves the dot, giving a trailing ".".
                    if (stackNodes[i] != null) {
                        sb.append(stackNodes[i]);
                    }
                }
            } else {
                sb.append('[');
                sb.append(stackIndices[i]);
                sb.append(']');
            }
        }
        return sb.toString();
    }

    public static final boolean isProbablyUtf8(Buffer $this$isProbablyUtf8) {
        Intrinsics.checkNotNullParameter($this$isProbablyUtf8, "$this$isProbablyUtf8");
        try {
            Buffer prefix = new Buffer();
            // Only the first 64 bytes are copied, so the source buffer is not consumed.
            $this$isProbablyUtf8.copyTo(prefix, 0L, RangesKt.coerceAtMost($this$isProbablyUtf8.size(), 64L));
            // At most 16 code points are checked; an empty buffer passes and returns true.
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                // Tabs and newlines are allowed, while other control characters reject the buffer.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException unused) {
            return false;
        }
    }

    public static final Object appendValue(Object collection, Object value) {
        // The first value is stored bare; a second value turns it into a list, and later ones
        // append to it in place.
        if (collection == null) {
            collection = value;
        } else {
            // A first value that is itself an ArrayList is treated as the collection, and later
            // values are added into it.
            if (collection instanceof ArrayList) {
                ((ArrayList) collection).add(value);
            } else {
                ArrayList list = new ArrayList<>(4);
                list.add(collection);
                list.add(value);
                collection = list;
            }
        }
        return collection;
    }

    /**
     * An exact match wins; otherwise the first case-insensitive match in key iteration order is
     * used, and with no match the key is returned unchanged, so the caller's lookup then throws.
     */
    public static String findKey(JSONObject jObject, String key) {
        if (jObject.has(key)) {
            return key;
        }
        Iterator<String> it = jObject.keys();
        while (it.hasNext()) {
            String candidate = it.next();
            if (candidate.equalsIgnoreCase(key)) {
                return candidate;
            }
        }
        return key;
    }

    public static DataSourceList optJsonObject(JSONObject jObject, String key) {
        try {
            return new DataSourceList(jObject.getJSONObject(SupportKt.findKey(jObject, key)));
        } catch (Exception unused) {
            return new DataSourceList(11, null);
        }
    }

    public static DataSourceList optStringValue(JSONObject jObject, String key) {
        try {
            return new DataSourceList(jObject.getString(SupportKt.findKey(jObject, key)));
        } catch (Exception unused) {
            // Uses the same fallback as optJsonObject.
            return new DataSourceList(11, null);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails at runtime; the RuntimeException return type
        // lets callers write "throw sneakyRethrow(...)".
        throw (T) thrown;
    }
}
