package app.notification;

import java.util.ArrayList;

import app.diskcache.LruCacheFactory;
import app.kml.KmlParser;
import lazy.LazyValue;

/* Left out of the build: imports of the left-out library parts.
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import adapters.ItemRemover;

import analytics.AnalyticsLogger;
import analytics.AnalyticsSink;

import app.cache.CacheVisitor;
import app.click.ClickController;
import app.core3.AppEnvironment;

import apphost.ApplicationHolder;

import appsetup.AppPreferences;
import appsetup.AppPreferencesCompanion;

import callbacks.Callback;

import cards.InfoCard;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.internal.RecaptchaActivity;
import com.google.gson.JsonIOException;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.Schema;
import com.google.protobuf.k_2;
import com.drarozo.fotoapp.R;

import app.util.EmojiConfig;

import events.EventSink;

import text.StringFormatter;

import inject.Provider;

import insets.InsetsPadding;

import itemlisteners.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.MissingFormatArgumentException;
import java.util.WeakHashMap;

import app.kml.KmlParser;

import lazy.LazyValue;

import listeners.TaskListener;

import listing.AdapterItem;
import listing.ListItem;

import location.ViewLocation;

import app.diskcache.LruCacheFactory;

import menu.ItemAdapter;
import menu.MenuBuilder;

import modules.ContextHolder;
import modules.ModuleHolder;

import monitoring.Monitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import providers.ProvidesBinder;

import reflection.ParcelReader;

import reporting.Reporter;

import runnables.TaskRunnable;

import splitinstall.SplitErrorLoader;
import splitinstall.TrackRowViews;

import traversal.Dispatcher;
import traversal.ViewTraverser;

import views.ViewClickListener;
import views.ViewLayoutHelper;
import views.ViewRegistry;
import app.view.traverse.WindowInsetsCompatBuilder;

import app.delegates.ActivityCallback;
import widgets.FontTarget;
*/

/**
 * The type held in data depends on the constructor and on kind, and each method casts data to the
 * type it needs. Calling a method on an instance built for another type throws ClassCastException.
 */
public final class NotificationParams {
    public int kind;
    public final Object data;

/* Left out of the build: Firebase messaging NotificationParams(Bundle) internals.
    public NotificationParams(Bundle data) {
        this.kind = 14;
        if (data == null) {
            throw new NullPointerException("data");
        }
        // Copies the mapping, so later puts or removes on the caller's Bundle are not seen here.
        this.data = new Bundle(data);
    }


*/
    public NotificationParams(int kind) {
        this.kind = kind;
        if (kind != 22) {
            if (kind != 28) {
                // Two-slot buffer that getViewLocation reuses for screen x and y.
                this.data = new int[2];
                return;
            }
            this.data = null;
            return;
        }
        KmlParser kmlParser = new KmlParser();
        kmlParser.inDocument = false;
        kmlParser.inName = false;
        kmlParser.inPlacemark = false;
        kmlParser.inTrack = false;
        kmlParser.inWhen = false;
        kmlParser.inCoord = false;
        kmlParser.inPoint = false;
        kmlParser.inCoordinates = false;
        kmlParser.inDescription = false;
        kmlParser.times = new ArrayList<>();
        kmlParser.latLngs = new ArrayList<>();
        kmlParser.trackPoints = new ArrayList<>();
        kmlParser.placemarks = null;
        kmlParser.text = new StringBuilder();
        this.data = kmlParser;
    }

    public NotificationParams(Object obj, int i) {
        this.kind = i;
        this.data = obj;
    }


    public NotificationParams(int i, int i1) {
        this.kind = i1;
        if (i1 != 29) {
            this.data = new LazyValue(new LruCacheFactory(i));
            return;
        }
        // Here i is only the initial capacity of the list, and the list starts empty.
        this.data = new ArrayList(i);
    }


/* Left out of the build: protobuf, Firebase messaging, material, Play Core and other library internals that R8 merged here; only the holder constructors above run project code.
    public NotificationParams(CodedOutputStream output) {
        this.kind = 17;
        Charset charset = Internal.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        data = output;
        // Stores this object on the stream. writeGroup and writeMessage hand that same field to
        // the schema, so nested fields are written back through this object.
        output.c = this;
    }


    public final String getLocKey(String str) {
        return getRawString(str.concat("_loc_key"));
    }

    public final Object[] getLocArgs(String str) {
        // A missing or malformed array gives null. "[]" gives an empty array.
        JSONArray jsonArray = getJsonArray(str.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] strArr = new String[length];
        for (int i = 0; i < length; i++) {
            // optString turns non-string entries into their string form, so numbers become format
            // arguments as text.
            strArr[i] = jsonArray.optString(i);
        }
        return strArr;
    }

    public static String stripPrefix(String str) {
        // "gcm.n." is six characters, so "gcm.n.title" becomes "title". Used here only to shorten
        // keys in log messages.
        if (str.startsWith("gcm.n.")) {
            return str.substring(6);
        }
        return str;
    }

    public final boolean getBoolean(String str) {
        String rawString = getRawString(str);
        // "1" or "true" in any case gives true. A missing value or anything else gives false.
        return "1".equals(rawString) || Boolean.parseBoolean(rawString);
    }

    public final Integer getInteger(String str) {
        String rawString = getRawString(str);
        // A missing or empty value gives null without a warning. An unparseable one such as "12.5"
        // logs and gives null.
        if (!TextUtils.isEmpty(rawString)) {
            try {
                return Integer.parseInt(rawString);
            } catch (NumberFormatException unused) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(str) + "(" + rawString + ") into an int");
                return null;
            }
        }
        return null;
    }

    public final long[] getVibrateTimings() {
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        if (jsonArray == null) {
            return null;
        }
        try {
            // At least two entries are required, so a single-element array is rejected. optLong
            // yields 0 for non-numeric entries, so "[0,250]" gives {0, 250}.
            if (jsonArray.length() > 1) {
                int length = jsonArray.length();
                long[] jArr = new long[length];
                for (int i = 0; i < length; i++) {
                    jArr[i] = jsonArray.optLong(i);
                }
                return jArr;
            }
            throw new JSONException("vibrateTimings have invalid length");
        } catch (NumberFormatException | JSONException unused) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + jsonArray + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    public final Long getEventTime() {
        String rawString = getRawString("gcm.n.event_time");
        // Same rules as getInteger, but parsed as a long.
        if (!TextUtils.isEmpty(rawString)) {
            try {
                return Long.parseLong(rawString);
            } catch (NumberFormatException unused) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix("gcm.n.event_time") + "(" + rawString + ") into a long");
                return null;
            }
        }
        return null;
    }

    public final String getLocalizedString(Resources resources, String str, String str2) {
        String str3;
        String rawString = getRawString(str2);
        // A literal value always takes precedence over the localized key.
        if (!TextUtils.isEmpty(rawString)) {
            return rawString;
        }
        String locKey = getLocKey(str2);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", str);
        // An identifier of 0 means no string resource with that name exists in package str.
        if (identifier == 0) {
            String stripPrefix = stripPrefix(str2.concat("_loc_key"));
            // The size is only a starting capacity; the builder grows past it if needed.
            StringBuilder sb = new StringBuilder(stripPrefix.length() + 84 + str2.length());
            sb.append(stripPrefix);
            sb.append(" resource not found: ");
            sb.append(str2);
            sb.append(" Default value will be used.");
            Log.w("NotificationParams", sb.toString());
            return null;
        }
        Object[] locArgs = getLocArgs(str2);
        if (locArgs == null) {
            return resources.getString(identifier);
        }
        try {
            str3 = resources.getString(identifier, locArgs);
        } catch (MissingFormatArgumentException e) {
            String stripPrefix2 = stripPrefix(str2);
            String arrays = Arrays.toString(locArgs);
            StringBuilder sb2 = new StringBuilder(stripPrefix2.length() + 58 + arrays.length());
            sb2.append("Missing format argument for ");
            sb2.append(stripPrefix2);
            sb2.append(": ");
            sb2.append(arrays);
            sb2.append(" Default value will be used.");
            Log.w("NotificationParams", sb2.toString(), e);
            str3 = null;
        }
        return str3;
    }

    public final int[] getLightSettings() {
        JSONArray jsonArray = getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        int[] iArr = new int[3];
        try {
            // Exactly three entries: a color string, then two ints. optInt yields 0 for
            // non-numeric entries.
            if (jsonArray.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int parseColor = Color.parseColor(jsonArray.optString(0));
            if (parseColor == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            iArr[0] = parseColor;
            iArr[1] = jsonArray.optInt(1);
            iArr[2] = jsonArray.optInt(2);
            return iArr;
        } catch (IllegalArgumentException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". " + e.getMessage() + ". Skipping setting LightSettings");
            return null;
        } catch (JSONException unused) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". Skipping setting LightSettings");
            return null;
        }
    }

    // Falls back to the "gcm.notification." key when the "gcm.n." key is missing.
    public final String getRawString(String str) {
        Bundle bundle = (Bundle) data;
        // The exact key always wins. The "gcm.notification." alias is tried only when a "gcm.n."
        // key is absent and the alias is present. Otherwise the missing key is looked up and
        // yields null.
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
            String concat = !str.startsWith("gcm.n.") ? str : str.replace("gcm.n.", "gcm.notification.");
            if (((Bundle) data).containsKey(concat)) {
                str = concat;
            }
        }
        return bundle.getString(str);
    }

    public static boolean hasNotificationFlag(Bundle bundle) {
        // Static so a raw Bundle can be checked before any instance exists. Only the exact value
        // "1" under either key counts.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public final JSONArray getJsonArray(String str) {
        String rawString = getRawString(str);
        // Both missing and malformed arrays give null, which callers treat as "use the default".
        if (TextUtils.isEmpty(rawString)) {
            return null;
        }
        try {
            return new JSONArray(rawString);
        } catch (JSONException unused) {
            String stripPrefix = stripPrefix(str);
            Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix + ": " + rawString + ", falling back to default");
            return null;
        }
    }

    public final Bundle filterBundle() {
        Bundle bundle = new Bundle((Bundle) data);
        // The loop reads the original key set and removes from the copy, so nothing is removed
        // from a set while it is being iterated. Only "from" and keys starting with "google.c.a."
        // survive.
        for (String str : ((Bundle) data).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    public final int size2() {
        return ((ArrayList) data).size();
    }

    public final Object[] toArray2(Object[] objArr) {
        return ((ArrayList) data).toArray(objArr);
    }

    public final void writeBool(int i, boolean z) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        protoWriter.G(i, 0);
        // Wire type 0 is used, with true written as 1 and false as 0.
        protoWriter.x(z ? (byte) 1 : (byte) 0);
    }

    public final void writeBytes(int i, ByteString byteString) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        protoWriter.G(i, 2);
        protoWriter.z(byteString);
    }

    public final void writeDouble(int i, double d) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        protoWriter.getClass();
        // The raw bits keep NaN payloads unchanged instead of collapsing them to one NaN pattern.
        protoWriter.C(i, Double.doubleToRawLongBits(d));
    }

    public final void writeInt32(int i, int i2) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        protoWriter.G(i, 0);
        protoWriter.E(i2);
    }

    public final void writeSFixed32(int i, int i2) throws k_2 {
        ((CodedOutputStream) data).A(i, i2);
    }

    public final void writeSFixed64(int i, long j) throws k_2 {
        ((CodedOutputStream) data).C(i, j);
    }

    public final void writeFloat(int i, float f) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        protoWriter.getClass();
        // The raw bits keep NaN payloads unchanged instead of collapsing them to one NaN pattern.
        protoWriter.A(i, Float.floatToRawIntBits(f));
    }

    public final void writeGroup(int i, Schema schema, Object obj) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        AbstractMessageLite protoMessage = (AbstractMessageLite) obj;
        // Wire types 3 and 4 bracket the group's fields, both under the same field number.
        protoWriter.G(i, 3);
        schema.h(protoMessage, protoWriter.c);
        protoWriter.G(i, 4);
    }

    public final void writeUInt32(int i, int i2) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        protoWriter.G(i, 0);
        protoWriter.E(i2);
    }

    public final void writeUInt64(int i, long j) throws k_2 {
        ((CodedOutputStream) data).I(i, j);
    }

    public final void writeMessage(int i, Schema schema, Object obj) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        AbstractMessageLite protoMessage = (AbstractMessageLite) obj;
        // Wire type 2 marks a length-delimited field, so the length must be written before the
        // body the schema emits.
        protoWriter.G(i, 2);
        protoWriter.H(protoMessage.h(schema));
        schema.h(protoMessage, protoWriter.c);
    }

    public final void writeFixed32(int i, int i2) throws k_2 {
        ((CodedOutputStream) data).A(i, i2);
    }

    public final void writeInt64(int i, long j) throws k_2 {
        ((CodedOutputStream) data).C(i, j);
    }

    // ZigZag-encodes the value before writing it.
    public final void writeSInt32(int i, int i2) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        protoWriter.G(i, 0);
        // (i2 >> 31) is 0 or -1, so -1 maps to 1, 1 to 2 and -2 to 3; small values of either sign
        // stay small.
        protoWriter.H((i2 >> 31) ^ (i2 << 1));
    }

    // ZigZag-encodes the value before writing it.
    public final void writeSInt64(int i, long j) throws k_2 {
        ((CodedOutputStream) data).I(i, (j >> 63) ^ (j << 1));
    }

    public final void writeEnum(int i, int i2) throws k_2 {
        CodedOutputStream protoWriter = (CodedOutputStream) data;
        protoWriter.G(i, 0);
        protoWriter.H(i2);
    }

    public final void writeFixed64Value(int i, long j) throws k_2 {
        ((CodedOutputStream) data).I(i, j);
    }
    /**
     * Synchronized, so concurrent calls on one instance add their paths one call after another.
     */
/* (left out, continued)
    public final synchronized void addAssetPaths(Context context, HashSet hashSet) {
        AssetManager assets = context.getAssets();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ((Integer) ParcelReader.invokeMethod(assets, "addAssetPath", Integer.class, String.class, ((File) it.next()).getPath())).intValue();
        }
    }

    public final void add2(Object obj) {
        ((ArrayList) data).add(obj);
    }

    @Override
    public final void onMenuReset(MenuBuilder menuBuilder) {
    }

    @Override
    public final boolean onNavigationItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ((NavigationView) data).getClass();
        return false;
    }

    @Override
    public final Object createEnumSet() {
        // Only a parameterized type whose first argument is a Class works; for example,
        // EnumSet<Foo> gives an empty EnumSet of Foo. A raw EnumSet or a type-variable argument
        // throws JsonIOException.
        if (((Type) data) instanceof ParameterizedType) {
            Type type = ((ParameterizedType) ((Type) data)).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return EnumSet.noneOf((Class) type);
            }
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) data).toString());
        }
        throw new JsonIOException("Invalid EnumSet type: " + ((Type) data).toString());
    }

    public final void addAllItems(Object collections) {
        if (collections == null) {
            return;
        }

        if (collections instanceof Object[]) {
            Object[] ob = (Object[]) collections;
            if (ob.length > 0) {
                ((ArrayList<Object>) this.data).ensureCapacity(((ArrayList<Object>) this.data).size() + ob.length);
                Collections.addAll((ArrayList) this.data, ob);
            }
        } else if (collections instanceof Collection) {
            ((ArrayList) this.data).addAll((Collection) collections);
        } else if (collections instanceof Iterable) {
            for (Object item : (Iterable<?>) collections) {
                ((ArrayList) this.data).add(item);
            }
        } else if (collections instanceof Iterator) {
            while (((Iterator) collections).hasNext()) {
                ((ArrayList) this.data).add(((Iterator) collections).next());
            }
        } else {
            // Anything else throws here; a Map, for example, is neither a Collection nor Iterable.
            throw new UnsupportedOperationException("Don't know how to spread " + collections.getClass());
        }
    }

    @Override
    public final int getCollapsedSize() {
        return ((ExtendedFloatingActionButton) data).c0;
    }

    @Override
    public final WindowInsetsCompatBuilder onApplyWindowInsets(View view, WindowInsetsCompatBuilder windowInsets) {
        ((ClickController) data).left = windowInsets.getBottomInset();
        ((ClickController) data).top = windowInsets.getLeftInset();
        ((ClickController) data).right = windowInsets.getRightInset();
        ((ClickController) data).apply();
        return windowInsets;
    }

    @Override
    public final Object get() {
        ApplicationHolder applicationHolder = (ApplicationHolder) data;
        // getClass() here only throws NullPointerException when data is null.
        applicationHolder.getClass();
        AppPreferencesCompanion companion = AppPreferences.Companion;
        Application application = applicationHolder.application;
        companion.getClass();
        Intrinsics.checkNotNullParameter(application, "context");
        AppEnvironment.Companion.getClass();
        AppPreferences appPreferences;
        // A new AppPreferences is built on every call; the lock only serializes construction.
        synchronized (AppEnvironment.instanceLock) {
            String appName = application.getResources().getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(appName, "context.resources.getString(R.string.app_name)");
            appPreferences = new AppPreferences(application, appName);
            appPreferences.pendingCount = R.style.Theme_DrarozoC1;
            // This string is only checked for null; its value is not kept.
            Intrinsics.checkNotNullExpressionValue(application.getResources().getString(R.string.prod_application_id),
                    "context.resources.getStr\u2026ring.prod_application_id)");
        }
        return appPreferences;
    }

    @Override
    public final int getHeight() {
        return ((ExtendedFloatingActionButton) data).getMeasuredHeight();
    }

    @Override
    public final int getWidth() {
        // Measured width minus twice the collapsed padding, plus b0 and c0. For example, with b0
        // 10, width 200, padding 16 and c0 20: 10 + (200 - 32) + 20 = 198.
        return ((ExtendedFloatingActionButton) this.data).b0 + (((ExtendedFloatingActionButton) this.data).getMeasuredWidth() - (((ExtendedFloatingActionButton) this.data).getCollapsedPadding() * 2)) + ((ExtendedFloatingActionButton) this.data).c0;
    }

    @Override
    public final int getExtendedSize() {
        return ((ExtendedFloatingActionButton) data).b0;
    }

    @Override
    public final void logAnalyticsEvent(Bundle bundle) {
        ((AnalyticsLogger) (AnalyticsSink) this.data).logEvent("clx", "_ae", bundle);
    }

    @Override
    public final JSONObject getViewLocation(View view) {
        if (view == null) {
            // A null view reports an all-zero location instead of throwing.
            return ViewLocation.create(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // The shared buffer is overwritten on every call, so its values are passed on right away.
        view.getLocationOnScreen((int[]) this.data);
        int[] iArr = (int[]) this.data;
        return ViewLocation.create(iArr[0], iArr[1], width, height);
    }

    @Override
    public final WindowInsetsCompatBuilder onApplyRelativeInsets(View view, WindowInsetsCompatBuilder windowInsets, InsetsPadding padding) {
        int bottom = padding.bottom;
        // The padding object is updated in place, so afterwards its fields hold the base padding
        // plus these insets.
        padding.bottom = windowInsets.getBottomInset() + bottom;
        WeakHashMap views = ViewRegistry.views;
        boolean isRtl = ViewLayoutHelper.getLayoutDirection(view) == 1;
        int left = windowInsets.getLeftInset();
        int right = windowInsets.getRightInset();
        // Start and end follow layout direction (1 is right-to-left). For example, left-to-right
        // with a left inset of 10 and start padding 8 gives start 18. In right-to-left the right
        // inset goes to start instead.
        int start = padding.start += isRtl ? right : left;
        int end = padding.end += isRtl ? left : right;
        ViewLayoutHelper.setPaddingRelative(view, start, padding.top, end, padding.bottom);
        return windowInsets;
    }

    @Override
    public final ViewGroup.LayoutParams createDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public final void dispatchChildren(View view, JSONObject jSONObject, ViewTraverser viewTraverser, boolean z, boolean z2) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        if (z) {
            // Visit children grouped by ascending Z order.
            HashMap hashMap = new HashMap();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View childAt = ((ViewGroup) view).getChildAt(i);
                ArrayList arrayList = (ArrayList) hashMap.get(childAt.getZ());
                if (arrayList == null) {
                    arrayList = new ArrayList();
                    hashMap.put(Float.valueOf(childAt.getZ()), arrayList);
                }
                arrayList.add(childAt);
            }
            ArrayList arrayList2 = new ArrayList(hashMap.keySet());
            Collections.sort(arrayList2);
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                Iterator it2 = ((ArrayList) hashMap.get((Float) it.next())).iterator();
                while (it2.hasNext()) {
                    ((CacheVisitor) viewTraverser).visit((View) it2.next(), this, jSONObject, z2);
                }
            }
            return;
        }
        // Without Z ordering, children are visited in plain index order.
        for (int i2 = 0; i2 < ((ViewGroup) view).getChildCount(); i2++) {
            View childAt2 = ((ViewGroup) view).getChildAt(i2);
            ((CacheVisitor) viewTraverser).visit(childAt2, this, jSONObject, z2);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        FontTarget fontTarget = (FontTarget) data;
        // The font is recalculated only when applyTypeface reports that it applied the typeface.
        if (fontTarget.applyTypeface(typeface)) {
            fontTarget.recalculate(false);
        }
    }

    @Override
    public final boolean onItemClick(ListItem listItem, AdapterItem adapterItem, int i) {
        ((ItemRemover) this.data).removeItem(adapterItem, -1);
        return false;
    }

    @Override
    public final Object then(Task task) {
        Uri uri = (Uri) this.data;
        InfoCard infoCard = RecaptchaActivity.a0_3;
        Uri.Builder buildUpon = uri.buildUpon();
        if (task.isSuccessful()) {
            Intrinsics.checkNotNull(task.getResult());
            throw null;
        }
        // On failure the URI is returned with no changes.
        Log.e("RecaptchaActivity", "Unexpected error getting App Check token: " + task.getException().getMessage());
        return buildUpon.build();
    }

    @Override
    public final Object provide() {
        EmojiConfig config = ((ModuleHolder) (ProvidesBinder) this.data).config;
        Context context;
        switch (config.mode) {
            case 0:
                context = config.context;
                break;
            default:
                context = config.context;
                break;
        }
        // A null context is rejected here instead of being handed to ContextHolder.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return new ContextHolder(context);
    }

    @Override
    public final void parse() throws IOException, XmlPullParserException {
        SplitErrorLoader splitErrorLoader = (SplitErrorLoader) data;
        splitErrorLoader.getClass();
        splitErrorLoader.readXml("split-install-errors", new TaskRunnable(splitErrorLoader, 27));
    }

    @Override
    public final Task then(Object obj) {
        // Void has no instances, so obj must be null or the cast throws. The result is always
        // TRUE.
        Void r1 = (Void) obj;
        return Tasks.forResult(Boolean.TRUE);
    }

    public final String toString() {
        switch (this.kind) {
            // Only kind 15 prints the held URL, and it requires data to be a URL.
            case 15:
                return ((URL) data).toString();
            default:
                return super.toString();
        }
    }
*/
}
