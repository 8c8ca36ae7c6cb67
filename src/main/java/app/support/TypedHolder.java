package app.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

/* Left out with the library roles below: these types are not in this project.
import app.analytics.AnalyticsEventReceiver;
import app.annotations.AnnotationDescriptor;
import app.oblanex.CellLocation;
import app.oblanex.CellRegistry;
import app.oblanex.MarkerAddListener;
import app.availability.Availability;
import app.availability.AvailabilityChecker;
import app.blog.AppInitializer;
import app.builtins.BuiltInChecks;
import app.builtins.BuiltInNames;
import app.callables.TaskCallable;
import app.callback.ViewCallback;
import app.checks.ProvideChecks;
import app.classes.ClassFinder;
import app.collections.EmptyMap;
import app.collections.Iterables;
import app.collections.ListHelper;
import app.collections.Maps;
import app.compact.CompactMap;
import app.components.AppComponent;
import app.constants.AnnotationValue;
import app.constants.ArrayValue;
import app.constants.ByteValue;
import app.constants.CharValue;
import app.constants.ConstantValue;
import app.constants.EnumValue;
import app.constants.ErrorValue;
import app.constants.FontProvider;
import app.constants.IntValue;
import app.constants.LongValue;
import app.constants.PrimitiveValue;
import app.constants.StringValue;
import app.constants.TrackingLogManager;
import app.constants.TypedArrayValue;
import app.constants.UnsignedValue;
import app.deferred.DeferredCall;
import app.descriptors.FunctionBase;
import app.descriptors.ScaleType;
import app.descriptors.ValueSource;
import app.descriptorutil.DescriptorChecks;
import app.dispatch.PendingPreferenceUpdate;
import app.core3.AppEnvironment;
import app.errors.ErrorTypes;
import app.fab.FabSize;
import kotlin.jvm.internal.Intrinsics;
import app.grid.GridCell;
import app.inject.InstanceProvider;
import app.json.InstanceFactory;
import app.lookup.BaseCard;
import app.lookup.ClassDescriptor;
import app.lookup.ClassKind;
import app.lookup.Filter2;
import app.lookup.SourceElement;
import app.lookup.TimelapseRunner;
import app.lookup.ValueParameterDescriptor;
import app.media.ResultListener;
import app.metadata.Flags;
import app.metadata.NameResolver;
import app.multi.TrackRowBinder;
import app.names.ClassId;
import app.names.Name;
import app.pool.ObjectPool;
import app.pooluse.PoolAdapter;
import app.preference.PreferenceHost;
import app.preference.PreferenceListener;
import app.proto.ProtoAnnotation;
import app.proto.ProtoArgument;
import app.proto.ProtoValue;
import app.proto.ProtoValueType;
import app.protonames.NameLookups;
import app.provider.Provider;
import app.providers.ContextHolder;
import app.providers.ProvidedComponent;
import app.ranges.IntProgression;
import app.ranges.IntProgressionIterator;
import app.ranges.IntRange;
import app.resolve.NotFoundClasses;
import app.results.FetchResult;
import app.services.ContextModule;
import app.services.ServiceClient;
import app.services.ServiceHelper;
import app.sessions.ReportController;
import app.tuples.Pair;
import app.types.KotlinType;
import app.types.SimpleType;
import app.util.Capacities;
import app.work.UrlBuilder;
import app.workid.WorkId;
import app.workrun.RunToken;
*/
import app.grid.GridCell;
import appsetup.AppComponent;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.drarozo.android.fw.startup.StartIconGridLayout;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Holds a typed pair of objects; {@code kind} selects the role an instance plays.
 */
public final class TypedHolder /* implements PreferenceListener, FabSize, InstanceProvider, MarkerAddListener, TrackRowBinder, SuccessContinuation, ViewCallback, Provider, InstanceFactory: library roles, left out */ {
    public static TypedHolder instance;

    /**
     * Only provide() branches on kind; every other method casts primary and secondary to the types
     * it needs, so calling a method on a holder built for another role throws ClassCastException.
     */
    public int kind;
    public Object primary;
    public Object secondary;

    public TypedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    // Returns null when the lock cannot be created or acquired.
    public static TypedHolder createCrossProcessLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        // Blocks until no other process holds the file lock. Within this JVM an overlapping lock
        // throws OverlappingFileLockException instead of waiting, which the catch below turns into
        // a null result.
        try {
            File lockFile = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(lockFile, "rw").getChannel();
            lock = channel.lock();
            // Kind 18 keeps the channel as primary and the lock as secondary; releaseLock casts in
            // that order.
            return new TypedHolder(18, channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
        }
        // Only reached after a failure. Anything already acquired is released in reverse order and
        // close errors are swallowed, so the caller gets null and nothing is left open.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ignored) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public boolean onPreferenceChange(Preference preference) {
        ((PreferenceGroup) this.primary).H(Integer.MAX_VALUE);
        Handler handler = ((PreferenceHost) this.secondary).handler;
        PendingPreferenceUpdate pendingUpdate = ((PreferenceHost) this.secondary).pendingUpdate;
        handler.removeCallbacks(pendingUpdate);
        handler.post(pendingUpdate);
        return true;
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public void fitImage() {
        ImageView imageView = (ImageView) this.primary;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public int getCollapsedSize() {
        return ((ExtendedFloatingActionButton) this.secondary).c0;
    }
    */

    /**
     * The map in secondary is guarded by the primary object as its monitor. containsId,
     * removeById, removeByWorkSpecId and getOrCreate must all lock that same object.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public boolean containsId(WorkId id) {
        synchronized (this.primary) {
            return ((Map) this.secondary).containsKey(id);
        }
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public int getExtendedSize() {
        return ((ExtendedFloatingActionButton) this.secondary).b0;
    }
    */

    /**
     * Arguments are read only when the proto has some and the class resolves to a non-error
     * annotation class with exactly one constructor. In every other case the descriptor gets an
     * empty argument map but still carries the class's default type.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public AnnotationDescriptor deserializeAnnotation(ProtoAnnotation proto, NameResolver nameResolver) {
        ClassId annotationClassId = NameLookups.getClassId(nameResolver, proto.id);
        ClassDescriptor annotationClass = ClassFinder.findClass((TimelapseRunner) this.primary, annotationClassId, (NotFoundClasses) this.secondary);
        Map argMap = EmptyMap.INSTANCE;
        if (proto.arguments.size() != 0) {
            if (!ErrorTypes.isError(annotationClass)) {
                int marker = DescriptorChecks.marker;
                if (DescriptorChecks.isKind(annotationClass, ClassKind.ANNOTATION_CLASS)) {
                    Collection collection = annotationClass.getConstructors();
                    Object constructor = ListHelper.singleOrNull((Iterable) collection);
                    if (constructor != null) {
                        List parameters = ((FunctionBase) constructor).getValueParameters();
                        Iterable localIterable = parameters;
                        int capacity = Capacities.mapCapacity(Iterables.sizeOrDefault(localIterable, 10));
                        // The parameter index is sized to at least 16 buckets, whatever the
                        // parameter count.
                        LinkedHashMap parameterByName = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                        for (Object element : localIterable) {
                            parameterByName.put(((ValueSource) element).getName(), element);
                        }
                        List arguments = proto.arguments;
                        Iterable<?> iterable = (Iterable<?>) arguments;
                        ArrayList collected = new ArrayList();
                        for (Iterator<?> iterator = iterable.iterator(); iterator.hasNext(); ) {
                            Object iteratorElement = iterator.next();
                            ProtoArgument argument = (ProtoArgument) iteratorElement;
                            // Arguments whose name matches no constructor parameter are dropped. A
                            // matched argument always yields a pair, with an ErrorValue when it
                            // cannot be read or has the wrong type.
                            ValueParameterDescriptor parameter = (ValueParameterDescriptor) parameterByName.get(NameLookups.getName(nameResolver, argument.nameId));
                            Object value = null;
                            if (parameter != null) {
                                Name name = NameLookups.getName(nameResolver, argument.nameId);
                                KotlinType type = ((ScaleType) parameter).getType();
                                ProtoValue valueProto = argument.value;
                                ConstantValue annotationArgument = readAnnotationArgument(type, valueProto, nameResolver);
                                if (!checkArgumentType(annotationArgument, type, valueProto)) {
                                    annotationArgument = null;
                                }
                                if (annotationArgument == null) {
                                    String message = "Unexpected argument value: actual type " + valueProto.type + " != expected type " + type;
                                    annotationArgument = new ErrorValue(message);
                                }
                                value = new Pair(name, annotationArgument);
                            }
                            if (value != null) {
                                collected.add(value);
                            }
                        }
                        argMap = Maps.toMap(collected);
                    }
                }
            }
        }
        SimpleType type = annotationClass.getDefaultType();
        SourceElement source = Filter2.NONE;
        return new AnnotationDescriptor(type, argMap, source);
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public Object get() {
        AppEnvironment appEnvironment = ((AppEnvironment) ((Provider) this.secondary).get());
        return new AppInitializer(appEnvironment);
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public int getHeight() {
        // A j0 of -1 sizes the button to its parent's inner height: parent height minus the
        // parent's vertical padding and the button's vertical margins, for example 200 - (8 + 8) -
        // (16 + 16) = 152. A parent that is not a View, or that wraps its content (-2), falls back
        // to the primary size.
        if (((ExtendedFloatingActionButton) this.secondary).j0 == -1) {
            if (!(((ExtendedFloatingActionButton) this.secondary).getParent() instanceof View)) {
                return ((FabSize) this.primary).getHeight();
            }
            View parent = (View) ((ExtendedFloatingActionButton) this.secondary).getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (layoutParams != null && layoutParams.height == -2) {
                return ((FabSize) this.primary).getHeight();
            }
            int padding = parent.getPaddingTop() + parent.getPaddingBottom();
            int margins = 0;
            if (((ExtendedFloatingActionButton) this.secondary).getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ExtendedFloatingActionButton) this.secondary).getLayoutParams();
                if (marginLayoutParams != null) {
                    margins = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                }
            }
            return parent.getHeight() - margins - padding;
        }
        // A j0 of 0 or -2 also falls back to the primary size; any other value is returned as the
        // height unchanged.
        if (((ExtendedFloatingActionButton) this.secondary).j0 != 0 && ((ExtendedFloatingActionButton) this.secondary).j0 != -2) {
            return ((ExtendedFloatingActionButton) this.secondary).j0;
        }
        return ((FabSize) this.primary).getHeight();
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public int getWidth() {
        // Same computation as getHeight on the horizontal axis, with no j0 check.
        if (!(((ExtendedFloatingActionButton) this.secondary).getParent() instanceof View)) {
            return ((FabSize) this.primary).getWidth();
        }
        View parent = (View) ((ExtendedFloatingActionButton) this.secondary).getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        if (layoutParams != null && layoutParams.width == -2) {
            return ((FabSize) this.primary).getWidth();
        }
        int padding = parent.getPaddingLeft() + parent.getPaddingRight();
        int margins = 0;
        if (((ExtendedFloatingActionButton) this.secondary).getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ExtendedFloatingActionButton) this.secondary).getLayoutParams();
            if (marginLayoutParams != null) {
                margins = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            }
        }
        // Nothing clamps the result at zero.
        return parent.getWidth() - margins - padding;
    }
    */

    /**
     * CLASS values pass only when the expected type is a class named kClass or is not a class
     * descriptor at all. ARRAY values are checked element by element against the array element
     * type. Every other kind needs exact equality of types.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public boolean checkArgumentType(ConstantValue value, KotlinType expectedType, ProtoValue proto) {
        ProtoValueType type = proto.type;
        if (type != ProtoValueType.CLASS) {
            if (type != ProtoValueType.ARRAY) {
                return Objects.equals(value.getType((TimelapseRunner) primary), expectedType);
            }
            if (value instanceof ArrayValue) {
                List values = (List) value.value;
                if (values.size() == proto.arrayElements.size()) {
                    KotlinType iteratedType = ((TimelapseRunner) primary).getBuiltIns().getArrayElementType(expectedType);
                    Collection index = (Collection) value.value;
                    IntProgression indices = new IntRange(0, index.size() - 1, 1);
                    // An empty array gives the range 0..-1, so it passes without checking any
                    // element.
                    if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                        for (IntProgressionIterator it = indices.iterator(); it.hasNext; ) {
                            int i3 = it.nextInt();
                            ConstantValue arrayElement = (ConstantValue) ((List) value.value).get(i3);
                            ProtoValue elementProto = (ProtoValue) proto.arrayElements.get(i3);
                            if (!checkArgumentType(arrayElement, iteratedType, elementProto)) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }
            // Reached when the value is not an ArrayValue or its element count differs from the
            // proto's.
            throw new IllegalStateException(("Deserialized ArrayValue should have the same number of elements as the original array value: " + value).toString());
        }
        BaseCard classifier = expectedType.getConstructor().getDeclarationDescriptor();
        ClassDescriptor typeDescriptor;
        if (classifier instanceof ClassDescriptor) {
            typeDescriptor = (ClassDescriptor) classifier;
        } else {
            typeDescriptor = null;
        }
        if (typeDescriptor == null) {
            return true;
        }
        Name builtInName = BuiltInChecks.builtInName;
        if (BuiltInChecks.isClassNamed(typeDescriptor, BuiltInNames.kClass)) {
            return true;
        }
        return false;
    }
    */

    /**
     * The first index is the row and the second the column, as allocated by the grid constructor.
     * Indices outside those bounds throw ArrayIndexOutOfBoundsException.
     */
    public GridCell getCell(int x, int y) {
        return ((GridCell[][]) this.primary)[x][y];
    }

    /**
     * Events without a name are ignored. When the params have "clx" under "_o" the event goes to
     * primary, otherwise to secondary. A null receiver drops the event.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public void onAnalyticsEvent(int eventType, Bundle bundle) {
        String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", new Object[]{Integer.valueOf(eventType), bundle});
        String eventName = bundle.getString("name");
        if (eventName != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            AnalyticsEventReceiver listener = null;
            if ("clx".equals(params.getString("_o"))) {
                listener = (AnalyticsEventReceiver) this.primary;
            } else {
                listener = (AnalyticsEventReceiver) this.secondary;
            }
            if (listener != null) {
                listener.onEvent(params, eventName);
            }
        }
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public Object fail() {
        throw new com.google.gson.q_2((String) this.primary);
    }
    */

    /**
     * An errorCode of 0 posts the value; any other code posts the error code. Both are delivered
     * on the secondary handler's thread, never inline.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public void dispatchResult(FetchResult result) {
        if (result.errorCode == 0) {
            ResultListener listener = (ResultListener) this.primary;
            ((Handler) this.secondary).post(new android.support.v4.media.f_2(this, listener, result.value, 1));
        } else {
            ResultListener listener = (ResultListener) this.primary;
            ((Handler) this.secondary).post(new DeferredCall(this, listener, result.errorCode, 4, 0));
        }
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // A j0 of 0 becomes WRAP_CONTENT. Any other value is passed through as given, so -1 reads
        // as MATCH_PARENT.
        int height = (((ExtendedFloatingActionButton) this.secondary).j0 == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : ((ExtendedFloatingActionButton) this.secondary).j0;
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
    */

    /**
     * Releases before closing, the reverse of acquisition. An IOException from release skips the
     * close and is only logged.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /* Left out: a library role of this merged class; its types are not in this project.
    public RunToken removeById(WorkId id) {
        synchronized (this.primary) {
            return (RunToken) ((Map) this.secondary).remove(id);
        }
    }
    */

    /**
     * Matches are copied out before removal, because removing while iterating entrySet throws
     * ConcurrentModificationException. Returns the removed values in the backing map's order, or
     * an empty list when nothing matches.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public List removeByWorkSpecId(String workSpecId) {
        synchronized (this.primary) {
            Map entries = (Map) this.secondary;
            LinkedHashMap collected = new LinkedHashMap();
            for (Object o : entries.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (Objects.equals(((WorkId) entry.getKey()).workSpecId, workSpecId)) {
                    collected.put(entry.getKey(), entry.getValue());
                }
            }
            for (Object key : collected.keySet()) {
                ((Map) this.secondary).remove((WorkId) key);
            }
            return ListHelper.toList((Iterable) collected.values());
        }
    }
    */

    /**
     * intValue carries every integral kind and booleans. Narrowing keeps the low bits, so an
     * intValue of 300 read as BYTE gives 44. The unsigned flag matters only for BYTE, SHORT, INT
     * and LONG. A null or unlisted type throws IllegalStateException.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public ConstantValue readAnnotationArgument(KotlinType expectedType, ProtoValue value, NameResolver nameResolver) {
        boolean isUnsigned = UrlBuilder.isFlagSet(Flags.IS_UNSIGNED, value.flags, "IS_UNSIGNED.get(value.flags)");
        ProtoValueType type = value.type;
        if (type != null) {
            switch (type) {
                case BYTE: {
                    return isUnsigned ? new UnsignedValue((byte) value.intValue) : new ByteValue((byte) value.intValue);
                }
                case CHAR: {
                    return new CharValue((char) value.intValue);
                }
                case SHORT: {
                    return isUnsigned ? new UnsignedValue((short) value.intValue) : new FontProvider((short) value.intValue);
                }
                case INT: {
                    return isUnsigned ? new UnsignedValue((int) value.intValue) : new IntValue((int) value.intValue);
                }
                case LONG: {
                    return isUnsigned ? new UnsignedValue(value.intValue) : new LongValue(value.intValue);
                }
                case FLOAT: {
                    return new PrimitiveValue(value.floatValue);
                }
                case DOUBLE: {
                    return new PrimitiveValue(value.doubleValue);
                }
                case BOOLEAN: {
                    return new PrimitiveValue(value.intValue != 0L);
                }
                case STRING: {
                    return new StringValue(nameResolver.getString(value.stringValue));
                }
                case CLASS: {
                    ClassId classId = NameLookups.getClassId(nameResolver, value.classId);
                    return new TrackingLogManager(classId, value.arrayDimensionCount);
                }
                case ENUM: {
                    ClassId classId = NameLookups.getClassId(nameResolver, value.classId);
                    Name enumEntryName = NameLookups.getName(nameResolver, value.enumValueId);
                    return new EnumValue(classId, enumEntryName);
                }
                case ANNOTATION: {
                    ProtoAnnotation annotationProto = value.annotation;
                    AnnotationDescriptor annotation = deserializeAnnotation(annotationProto, nameResolver);
                    return new AnnotationValue((Object) annotation);
                }
                // Elements are read against the Any type, not the array's element type;
                // checkArgumentType later checks them against the element type. ANNOTATION
                // elements recurse through deserializeAnnotation.
                case ARRAY: {
                    List arrayElements = value.arrayElements;
                    Iterable elements = (Iterable) arrayElements;
                    ArrayList elementResults = new ArrayList(Iterables.sizeOrDefault(elements, 10));
                    for (Object element : elements) {
                        ProtoValue elementProto = (ProtoValue) element;
                        SimpleType anyType = ((TimelapseRunner) this.primary).getBuiltIns().getAnyType();
                        elementResults.add(readAnnotationArgument(anyType, elementProto, nameResolver));
                    }
                    return new TypedArrayValue(elementResults, expectedType);
                }
                default: {
                    break;
                }
            }
        }
        throw new IllegalStateException(("Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")").toString());
    }
    */

    /**
     * The lookup and the insert share one lock, so concurrent callers with equal keys get the same
     * RunToken.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public RunToken getOrCreate(WorkId key) {
        synchronized (this.primary) {
            Map internalMap = (Map) this.secondary;
            Object w = internalMap.get(key);
            if (w == null) {
                w = new RunToken(key);
                internalMap.put(key, w);
            }
            return (RunToken) w;
        }
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    public int resolvePlayServicesStatus(Context context, com.google.android.gms.common.api.g_2 api) {
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNull(api);
        int status = 0;
        // APIs that do not need Play services return 0 without touching the cache.
        if (!api.requiresGooglePlayServices()) {
            return 0;
        }
        // Results are cached per minimum APK version. A cached status, success or failure, is
        // returned without rechecking.
        int cacheKey = api.getMinApkVersion();
        int cached = ((SparseIntArray) this.primary).get(cacheKey, -1);
        if (cached == -1) {
            // Reuse a success already cached for a higher minimum version.
            status = -1;
            for (int i2 = 0; i2 < ((SparseIntArray) this.primary).size(); ++i2) {
                int key = ((SparseIntArray) this.primary).keyAt(i2);
                if (key > cacheKey && ((SparseIntArray) this.primary).get(key) == 0) {
                    status = 0;
                    break;
                }
            }
            // The checker runs only when no higher minimum version has already succeeded. Its
            // result is cached either way.
            if (status == -1) {
                status = ((AvailabilityChecker) this.secondary).checkAvailability(context, cacheKey);
            }
            ((SparseIntArray) this.primary).put(cacheKey, status);
            return status;
        }
        return cached;
    }
    */

    /**
     * synchronized(this) is the same monitor the synchronized set methods use. Returns true only
     * if the value was new under key. Re-adding an existing value resets its flag to FALSE and
     * returns false.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public boolean addSetEntry(String value, String key) {
        boolean isNewKey;
        synchronized (this) {
            Map setData = (Map) ((Map) this.secondary).get(key);
            if (setData == null) {
                setData = new CompactMap();
                ((Map) this.secondary).put(key, setData);
            }
            isNewKey = ((Map) setData).put(value, Boolean.FALSE) == null;
        }
        return isNewKey;
    }
    */

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public Task then(Object payload) {
        Boolean flag = (Boolean) payload;
        return ((ReportController) this.secondary).worker.submit(new TaskCallable(2, this, flag));
    }
    */

    /**
     * Drops the key once its last value is gone. If entries are only added through addSetEntry,
     * hasKey is true only while at least one value remains.
     */
    public synchronized void removeSetEntry(String value, String key) {
        Map setData = (Map) ((Map) this.secondary).get(key);
        if (setData != null && setData.remove(value) != null && setData.isEmpty()) {
            ((Map) this.secondary).remove(key);
        }
    }

    public synchronized boolean hasKey(String key) {
        return ((Map) this.secondary).containsKey(key);
    }

    /**
     * A missing key or a missing value both read as false.
     */
    public synchronized boolean getFlag(String value, String key) {
        Map setData = (Map) ((Map) this.secondary).get(key);
        if (setData != null) {
            Boolean flag = (Boolean) setData.get(value);
            if (flag == null) {
                return false;
            }
            return flag;
        }
        return false;
    }

    /* Left out: a library role of this merged class; its types are not in this project.
    @Override
    public Object provide() {
        switch (this.kind) {
            case 11: {
                ContextHolder holder = ((ContextModule) this.primary).holder;
                Context context = holder.context;
                if (context == null) {
                    // Fails fast on a null context instead of building a ServiceClient around it.
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                Object helper = ((InstanceProvider) this.secondary).provide();
                return new ServiceClient(context, (ServiceHelper) helper);
            }
            case 12: {
                CellRegistry registry = (CellRegistry) this.primary;
                List names = (List) this.secondary;
                HashMap map = new HashMap();
                // Per requested name, keep the location with the highest version.
                for (Object o : registry.cells.values()) {
                    CellLocation location = (CellLocation) o;
                    String name = location.info.name;
                    if (names.contains(name)) {
                        CellLocation existing = (CellLocation) map.get(name);
                        // A missing entry counts as version -1, so any location beats none. On
                        // equal versions the earlier one stays. Requested names with no location
                        // are absent from the result.
                        if ((existing == null ? -1 : existing.version) < location.version) {
                            map.put(name, location);
                        }
                    }
                }
                return map;
            }
            default: {
                ProvidedComponent component = (ProvidedComponent) ((TrackRowBinder) this.secondary).provide();
                ProvideChecks.requireProvided(component);
                return component;
            }
        }
    }
    */
    
    /**
     * Takes the same three values as the (kind, primary, secondary) constructor in reverse order;
     * swapping the arguments silently swaps the two roles.
     */
    public TypedHolder(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }
    
    /* Left out: a library role of this merged class; its types are not in this project.
    public TypedHolder(ObjectPool primary) {
        this.kind = 13;
        this.primary = primary;
    }
    */

    public TypedHolder(AppComponent registry, int variant) {
        this(registry);
    }
    
    /**
     * The cache starts empty; resolvePlayServicesStatus fills it per minimum version.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public TypedHolder() {
        this.kind = 9;
        this.primary = new SparseIntArray();
        this.secondary = Availability.INSTANCE;
    }
    */
    
    /* Left out: a library role of this merged class; its types are not in this project.
    public TypedHolder(TimelapseRunner primary, NotFoundClasses secondary) {
        this.kind = 28;
        this.primary = primary;
        this.secondary = secondary;
    }
    */
    
    /**
     * secondary points back at this instance.
     */
    public TypedHolder(AppComponent registry) {
        this.kind = 24;
        this.secondary = this;
        this.primary = registry;
    }
    
    /**
     * The grid size is fixed here. A negative row or column count throws
     * NegativeArraySizeException.
     */
    public TypedHolder(StartIconGridLayout layout, int rows, int columns) {
        this.kind = 22;
        this.secondary = layout;
        this.primary = new GridCell[rows][];
        for (int i = 0; i < rows; i++) {
            ((GridCell[][]) this.primary)[i] = new GridCell[columns];
        }
    }
    
    /**
     * Kinds 6 and 17 leave both fields null. Any kind without its own case gets a lock object and
     * a LinkedHashMap, the layout the WorkId map methods rely on.
     */
    public TypedHolder(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
            case 17: {
                break;
            }
            case 7: {
                this.secondary = new HashMap();
                break;
            }
    /* Left out: a library role of this merged class; its types are not in this project.
            case 20: {
                this.primary = new ObjectPool(18);
                this.secondary = new PoolAdapter((ObjectPool) this.primary, 18);
                break;
            }
    */
            default: {
                this.primary = new Object();
                this.secondary = new LinkedHashMap();
                break;
            }
        }
    }

    public TypedHolder(Object kind) {
        this.kind = 15;
    }

    /**
     * The outer map from key to a set of flagged values is used by addSetEntry, removeSetEntry,
     * hasKey and getFlag.
     */
    /* Left out: a library role of this merged class; its types are not in this project.
    public TypedHolder(Context secondary) {
        this.kind = 0;
        this.secondary = new CompactMap();
        this.primary = secondary;
    }
    */

    public TypedHolder(TextView primary) {
        this.kind = 1;
        this.primary = primary;
    }
}
