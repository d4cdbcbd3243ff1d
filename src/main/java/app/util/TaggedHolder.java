package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import app.arraymap.ArrayBackedMap;
import app.attributes.ViewAttributesProvider;
import app.cache.key.EncoderProvider;
import app.cache.key.Options2;
import app.cache.key.ResourceKey;
import app.collections.MapUtils;
import app.common.Styleables;
import app.common.ViewUtils;
import app.event.EventMessage;
import app.gesture.GestureListener;
import app.image.bitmap.WrappedBitmap;
import app.image.engine.HeldResource;
import app.image.engine.PendingJob;
import app.image.pool.BitmapRecycler;
import app.input.EditTextInputHelper;
import app.json.JsonValues;
import app.media.DatabaseHandle;
import app.media.SqlStatement;
import app.message.TrackInfo;
import pubsub.PubSubClient;
import pubsub.PubSubCallback;
import pubsub.SubscriptionEntry;
import app.rum.ActionMonitor;
import app.rum.ActionType;
import app.rum.Monitors;
import app.sql.BindableQuery;
import app.sql.QueryProgram;
import app.tuple.KeyValuePair2;
import app.video.Track;
import app.views.TouchGestureDetector;

/**
 * @noinspection SimplifiableIfStatement, ConstantConditions, ResultOfMethodCallIgnored, WriteOnlyObject, MismatchedQueryAndUpdateOfCollection
 */
public class TaggedHolder implements BindableQuery, EncoderProvider {
    /**
     * The meaning of both fields depends on kind. The EditText constructor gives 0, the TextView
     * one 1, the DatabaseHandle one 2, the query one 3, the pool and encoder one 5, and the
     * gesture one 7. The int constructor stores whatever it is given. Each method casts the fields
     * to the types of one kind only, so calling it on another kind throws ClassCastException.
     */
    public Object primary, secondary;
    // Selects which of the merged behaviours this instance provides.
    public int kind;

    @SuppressWarnings("unchecked")
    public TaggedHolder(int kind) {
        this.kind = kind;
        // Only 6, 8, 9, 10, 11 and 12 have their own setup. Any other value, including 0 to 5 and
        // 7, gets two empty HashMaps but keeps the given number as kind.
        switch(kind) {
                case 6:
                this.secondary = new AtomicReference<>();
                this.primary = new ArrayBackedMap<>();
                break;
            case 8:
                secondary = new ByteArrayOutputStream(1024 / 2);
                // The data stream writes into the buffer held in secondary, so resetting secondary
                // also discards what primary wrote.
                primary = new DataOutputStream((ByteArrayOutputStream) secondary);
                return;
                case 9:
                    this.secondary = new Hashtable();
                    this.primary = new JSONObject();
                    break;
                case 10:
                    this.secondary = "4.1.0";
                    this.primary = "0";
                    return;
                case 11:
                    this.primary = new ArrayList<>();
                    return;
            case 12:
                this.primary = new ArrayList<TrackInfo>();
                return;
            default:
                this.secondary = new HashMap<>();
                this.primary = new HashMap<>();
                return;
        }
    }

    public TaggedHolder(TextView textView) {
        this.kind = 1;
        this.secondary = textView;
    }

    public TaggedHolder(DatabaseHandle database) {
        this.kind = 2;
        // Membership is by reference, not equals, so two equal but distinct objects are both kept.
        Set<Object> backingSet = Collections.newSetFromMap(new IdentityHashMap<>());
        this.secondary = backingSet;
        this.primary = database;
    }

    public TaggedHolder(String str, Object[] bindArgs) {
        this.kind = 3;
        this.secondary = str;
        // The arguments are kept so that bindTo can bind them to the statement.
        this.primary = bindArgs;
    }

    public TaggedHolder(String str) {
        this(str, (Object[]) null);
    }

    public TaggedHolder(JSONObject jSONObject, int i) {
        // Any i other than 12 gives kind 10, so parseJson reads the two string settings. Only 12
        // reads text tracks.
        this(i != 12 ? 10 : 12);
        parseJson(jSONObject);
    }

    public TaggedHolder(BitmapRecycler pool, EncoderProvider encoderProvider) {
        this.kind = 5;
        this.secondary = pool;
        this.primary = encoderProvider;
    }

    public TaggedHolder(Context context, GestureListener gestureListener) {
        this.kind = 7;
        TouchGestureDetector detector = new TouchGestureDetector(context, gestureListener);
        this.kind = 7;
        this.secondary = gestureListener;
        this.primary = detector;
    }

    public TaggedHolder(EditText editText) {
        this.kind = 0;
        this.secondary = editText;
        this.primary = new EditTextInputHelper(editText, false);
    }

    @Override
    public boolean encode(Object resource, File file, Options2 options2) {
        HeldResource res2 = (HeldResource) resource;
        // This only works when the held resource is a BitmapDrawable. Any other drawable throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) res2.get()).getBitmap();
        BitmapRecycler pool = (BitmapRecycler) this.secondary;
        WrappedBitmap wrapped = new WrappedBitmap(bitmap, pool);
        return ((EncoderProvider) this.primary).encode(wrapped, file, options2);
    }

    @Override
    public void bindTo(QueryProgram statement) {
        // A null array binds nothing and leaves every placeholder unbound.
        Object[] objArr = (Object[]) this.primary;
        if (objArr != null) {
            int index = 0;
            for (Object obj : objArr) {
                // Bind positions start at 1, so the first array element goes to position 1, not 0.
                int i = index + 1;
                if (obj == null) {
                    ((SqlStatement) statement).bindNull(i);
                } else if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    ((SqlStatement) statement).bindBlob(i, bytes);
                } else if (obj instanceof Float) {
                    // A float widens to double exactly, so 0.1f binds as 0.10000000149011612
                    // rather than 0.1.
                    double val = ((Float) obj).floatValue();
                    ((SqlStatement) statement).bindDouble(i, val);
                } else if (obj instanceof Double) {
                    double val2 = (Double) obj;
                    ((SqlStatement) statement).bindDouble(i, val2);
                } else if (obj instanceof Long) {
                    long val3 = (Long) obj;
                    ((SqlStatement) statement).bindLong(i, val3);
                } else if (obj instanceof Integer) {
                    long val4 = ((Integer) obj).intValue();
                    ((SqlStatement) statement).bindLong(i, val4);
                } else if (obj instanceof Short) {
                    long val5 = ((Short) obj).shortValue();
                    ((SqlStatement) statement).bindLong(i, val5);
                } else if (obj instanceof Byte) {
                    long val6 = ((Byte) obj).byteValue();
                    ((SqlStatement) statement).bindLong(i, val6);
                } else {
                    if (obj instanceof String) {
                        String text = (String) obj;
                        ((SqlStatement) statement).bindString(i, text);
                    } else if (obj instanceof Boolean) {
                        // A Boolean binds as the integer 1 or 0, since there is no separate
                        // boolean bind.
                        long val8 = ((Boolean) obj) ? 1L : 0L;
                        ((SqlStatement) statement).bindLong(i, val8);
                    } else {
                        throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                }
                index++;
            }
        }
    }

    @Override
    public String getId() {
        return (String) this.secondary;
    }

    @Override
    public com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(Options2 options2) {
        return ((EncoderProvider) this.primary).getEncodeStrategy(options2);
    }

    public String[] keysExcluding(String str) {
        Hashtable table = (Hashtable) this.secondary;
        // This locks on the class, not on the table, so it serializes with joinKeys across all
        // instances. markReady locks the table instead and does not exclude these.
        synchronized (PubSubClient.class) {
            Vector vector = new Vector();
            Enumeration keys = table.keys();
            String nextElement;
            int i = 0;
            while (keys.hasMoreElements()) {
                nextElement = (String) keys.nextElement();
                // Exclusion is by substring. Passing "a" drops both "a" and "cab". A null filter
                // keeps every key.
                if (str != null && nextElement.indexOf(str) != -1) {
                    continue;
                }
                vector.addElement(nextElement);
                i++;
            }
            // i counts only the kept keys, so the array is exactly full with no null slots.
            String[] strArr = new String[i];
            vector.copyInto(strArr);
            return strArr;
        }
    }

    public String[] getKeys() {
        return keysExcluding(null);
    }

    public SubscriptionEntry getSubscription(String key) {
        return (SubscriptionEntry) ((Hashtable) this.secondary).get(key);
    }

    public Map<ResourceKey, PendingJob<?>> selectMap(boolean z) {
        // true selects primary and false selects secondary. These are two separate maps, so an
        // entry put in one is never seen through the other.
        return (Map<ResourceKey, PendingJob<?>>)(z ? primary : secondary);
    }

    public TextClassifier getTextClassifier() {
        Object obj;
        obj = this.primary;
        // When primary is null, this falls back to the context's classifier and then to NO_OP, so
        // it never returns null.
        if (((TextClassifier) obj) != null) {
            return (TextClassifier) obj;
        }
        TextClassificationManager systemService = ((TextView) this.secondary).getContext().getSystemService(TextClassificationManager.class);
        if (systemService != null) {
            return systemService.getTextClassifier();
        }
        return TextClassifier.NO_OP;
    }

    public void refreshInputType() {
        // Setting the key listener may reset the input type and focusability, so both are read
        // first and restored afterwards.
        boolean isFocusable = ((EditText) this.secondary).isFocusable();
        int inputType = ((EditText) this.secondary).getInputType();
        ((EditText) this.secondary).setKeyListener(((EditText) this.secondary).getKeyListener());
        ((EditText) this.secondary).setRawInputType(inputType);
        ((EditText) this.secondary).setFocusable(isFocusable);
    }

    public void parseJson(JSONObject jSONObject) {
        switch(kind) {
            case 10:
                if (jSONObject == null) {
                    return;
                }
                // A missing key keeps the current value. A null object returns before this and
                // leaves both values as they are.
                this.secondary = (String) JsonValues.readValue(jSONObject, "lgWebosVersionFor8DigitPairing").orDefault((String) this.secondary);
                this.primary = (String) JsonValues.readValue(jSONObject, "lgWebosWakeUpKey").orDefault((String) this.primary);
                return;
            default:
                // Nothing changes unless currentTextTrack is present. An empty object leaves the
                // current track unchanged.
                if (jSONObject != null && jSONObject.has("currentTextTrack")) {
                    if (jSONObject.optJSONObject("currentTextTrack") != null) {
                        JSONObject optJSONObject = jSONObject.optJSONObject("currentTextTrack");
                        if (optJSONObject != null && optJSONObject.length() > 0) {
                            this.secondary = new TrackInfo(jSONObject.optJSONObject("currentTextTrack"));
                        }
                    }
                    if (jSONObject.optJSONArray("availableTextTracks") != null) {
                        JSONArray optJSONArray = jSONObject.optJSONArray("availableTextTracks");
                        if (optJSONArray != null) {
                            // Tracks are appended without clearing the list first, so parsing
                            // twice lists each track twice.
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                List list = (List) this.primary;
                                list.add(new TrackInfo(optJSONArray.optJSONObject(i)));
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public byte[] serialize(EventMessage message) {
        ((ByteArrayOutputStream) this.secondary).reset();
        try {
            ((DataOutputStream) this.primary).writeBytes(message.scheme);
            ((DataOutputStream) this.primary).writeByte(0);
            // A null value is written as an empty string so that its zero terminator is still
            // present. The layout is scheme, 0, value, 0, duration, id, data. writeBytes keeps
            // only the low byte of each char. With scheme "ab", a null value and 4 data bytes, the
            // output is 2+1+0+1+8+8+4 = 24 bytes, and both longs are big-endian.
            String str = message.value;
            if (str == null) {
                str = "";
            }
            ((DataOutputStream) this.primary).writeBytes(str);
            ((DataOutputStream) this.primary).writeByte(0);
            ((DataOutputStream) this.primary).writeLong(message.duration);
            ((DataOutputStream) this.primary).writeLong(message.id);
            ((DataOutputStream) this.primary).write(message.data);
            ((DataOutputStream) this.primary).flush();
            return ((ByteArrayOutputStream) this.secondary).toByteArray();
        } catch (IOException e) {
            // An in-memory stream is not expected to throw, so any IOException is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    public String joinKeys(String str) {
        Hashtable table = (Hashtable) this.secondary;
        StringBuffer stringBuffer;
        synchronized (PubSubClient.class) {
            stringBuffer = new StringBuffer();
            // z is true until the first kept key, so commas go only between keys. Keys "a" and "b"
            // give "a,b" or "b,a", in Hashtable enumeration order.
            boolean z = true;
            Enumeration keys = table.keys();
            while (keys.hasMoreElements()) {
                String str2 = (String) keys.nextElement();
                if (str == null || str2.indexOf(str) == -1) {
                    if (z) {
                        stringBuffer.append(str2);
                        z = false;
                    } else {
                        stringBuffer.append(",");
                        stringBuffer.append(str2);
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public String toString() {
        switch(kind) {
            case 11:
                Object[] objArr = new Object[3];
                List list = (List) this.primary;
                objArr[0] = Integer.valueOf(list != null ? list.size() : 0);
                Track track = (Track) this.secondary;
                objArr[1] = Long.valueOf(track != null ? track.id : -1L);
                Track track2 = (Track) this.secondary;
                objArr[2] = track2 != null ? track2.language : "none";
                return String.format(Locale.US, "Available=%d Id=%d Lang=%s", objArr);
            case 12:
                List<TrackInfo> list2 = (List) this.primary;
                TrackInfo old = (TrackInfo) this.secondary;
                // The list must not be null, which the kind 12 constructor ensures. A missing
                // current track prints as "null".
                return String.format(Locale.US, "availableTracks = %d currentTrack = %s", Integer.valueOf(list2.size()), String.valueOf(old));
            default:
                return super.toString();
        }
    }

    public void markReady(PubSubCallback listener) {
        Hashtable table = (Hashtable) this.secondary;
        synchronized (table) {
            Enumeration el = table.elements();
            while (el.hasMoreElements()) {
                SubscriptionEntry sub = (SubscriptionEntry) el.nextElement();
                sub.resubscribe = true;
            }
        }
    }

    public void onConnected(Object obj) {
        String[] keysExcluding = getKeys();
        synchronized (keysExcluding) {
            for (int i = 0; i < keysExcluding.length; i++) {
                SubscriptionEntry sub = (SubscriptionEntry) ((Hashtable) this.secondary).get(keysExcluding[i]);
                if (sub != null && !sub.connected) {
                    sub.connected = true;
                    if (!sub.wasConnected) {
                        new JSONArray().put(1).put("Subscribe connected").put(obj);
                        continue;
                    }
                    sub.wasConnected = true;
                    new JSONArray().put(1).put("Subscribe reconnected").put(obj);
                }
            }
        }
    }

    public void onConnectFailed(Object obj) {
        String[] keysExcluding = getKeys();
        synchronized (keysExcluding) {
            for (int i = 0; i < keysExcluding.length; i++) {
                SubscriptionEntry sub = (SubscriptionEntry) ((Hashtable) this.secondary).get(keysExcluding[i]);
                if (sub != null && sub.connected) {
                    sub.connected = false;
                    new JSONArray().put(0).put("Subscribe unable to connect").put(obj);
                }
            }
        }
    }

    public void setEnabled(boolean z) {
        EditTextInputHelper helper = (EditTextInputHelper) this.primary;
        helper.impl.setEnabled(z);
    }

    public void onReconnected(Object obj) {
        String[] keysExcluding = getKeys();
        synchronized (keysExcluding) {
            for (int i = 0; i < keysExcluding.length; i++) {
                SubscriptionEntry sub = (SubscriptionEntry) ((Hashtable) this.secondary).get(keysExcluding[i]);
                if (sub != null) {
                    sub.connected = true;
                    if (sub.resubscribe) {
                        new JSONArray().put(1).put("Subscribe reconnected").put(obj);
                    }
                }
            }
        }
    }

    public void readAttributes(AttributeSet attributeSet, int i) {
        boolean z;
        Context context = ((EditText) this.secondary).getContext();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.editText, i, 0);
        try {
            // When attribute 14 is absent, the field is enabled.
            z = obtainStyledAttributes.hasValue(14) ? obtainStyledAttributes.getBoolean(14, true) : true;
        } finally {
            // The TypedArray is recycled even if reading fails, and it must not be touched
            // afterwards.
            obtainStyledAttributes.recycle();
        }
        setEnabled(z);
    }

    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EditTextInputHelper helper = (EditTextInputHelper) this.primary;
        Objects.requireNonNull(helper);
        // A null connection is returned as null instead of being wrapped.
        return inputConnection == null ? null : helper.impl.wrapInputConnection(inputConnection, editorInfo);
    }

    public void trackGesture(MotionEvent motionEvent) {
        ((TouchGestureDetector.Delegate) ((TouchGestureDetector) this.primary).delegate).detector.onTouchEvent(motionEvent);
        // Action 1 is ACTION_UP. The gesture state below is cleared on every up, even when no
        // action was pending.
        if (motionEvent.getActionMasked() == 1) {
            GestureListener gestureListener = (GestureListener) this.secondary;
            Objects.requireNonNull(gestureListener);
            Window window = gestureListener.windowRef.get();
            View decorView = window != null ? window.getDecorView() : null;
            ActionType actionType = gestureListener.pendingAction;
            if (actionType != null) {
                ActionMonitor monitor = Monitors.current;
                View view = gestureListener.targetRef.get();
                // When the window or the target view is already gone, the pending action is
                // dropped without being stopped.
                if (!(decorView == null || view == null)) {
                    String resourceName = ViewUtils.getResourceName(view.getId());
                    KeyValuePair2[] pairs = new KeyValuePair2[2];
                    String className = gestureListener.targetClassName(view);
                    pairs[0] = new KeyValuePair2<>("action.target.classname", className);
                    pairs[1] = new KeyValuePair2<>("action.target.resource_id", resourceName);
                    Map attributes = MapUtils.mutableMapOf(pairs);
                    // These are the offsets from the recorded down position. Horizontal wins only
                    // when strictly larger, so a zero move of 0 by 0 reports "up".
                    float x = motionEvent.getX() - gestureListener.downX;
                    float y = motionEvent.getY() - gestureListener.downY;
                    attributes.put("action.gesture.direction", Math.abs(x) > Math.abs(y) ? x > 0 ? "right" : "left" : y > 0 ? "down" : "up");
                    for (ViewAttributesProvider provider : gestureListener.attributeProviders) {
                        provider.addAttributes(view, attributes);
                    }
                    // The providers have already added their attributes to the same map, so the
                    // action is stopped with those attributes included.
                    monitor.stopAction(actionType, ViewUtils.describeWithId(view, resourceName), attributes);
                }
            }
            gestureListener.targetRef.clear();
            gestureListener.pendingAction = null;
            gestureListener.downY = 0.0F;
            gestureListener.downX = 0.0F;
        }
    }
}
