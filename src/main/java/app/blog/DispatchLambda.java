package app.blog;

import app.startup.StartupActions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import androidx.fragment.app.b0_2;

import types.SearchViewModel;
import types.TypeModel;
import types.TypeProjection;
*/

import com.drarozo.fotoapp.settings.location.LocationDetailActivity;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import annotations.AnnotatedElement;

import binaries.BinaryClass;
import binaries.DeserializationHelper;
import binaries.FindResult;
import binaries.KotlinClassFinder;

import builtins.AnnotationNames;
import builtins.KnownTypes;

import collections.CollectionUtils;
import collections.ListHelper;
import collections.SetBuilder;

import compat.CoroutineScopes;

import components.ComponentContainer;
*/

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import app.lookup.ClassRef;
import descriptors.Classifier;
import descriptors.Filter2;

import deserialization.LazyAnnotations;
import deserialization.ModuleContext;

import deserializers.ClassData;
import deserializers.DeserializationComponents;
*/

import app.ui.Dismissible;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import enhance.SignatureEnhancer;
*/

import app.ephemeris.EphemerisManager;
import app.ephemeris.ModelHolder;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import factories.KotlinClassFactory;
*/

import kotlin.jvm.functions.Function1;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import futures.FutureContinuation;

import handlers.HandlerScope;

import headers.HeaderKind;
*/

import app.distance.DistanceWatcher;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import javamodel.JavaClassModel;

import javareflect.MemberInfo;
import javareflect.ReflectClass;
import javareflect.ReflectIds;

import javascope.ClassContext;
import javascope.ClassDataSupplier;
import javascope.FindClassRequest;
import javascope.FoundResult;
import javascope.NotFoundResult;
import javascope.PackageScope;
import javascope.ResolvedClass;
import javascope.SkippedResult;
import javascope.TypeParameterDescriptor;

import javatypes.AnnotationQualifierComputer;
import javatypes.QualifierComputer;
import javatypes.TypeQualifiers;
import javatypes.TypeUsage;
*/

import kotlin.jvm.internal.Lambda;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import lazy.LazyElement;

import loaders.ClassLoaders;
*/

import location.SavedLocation;

import logging.Logger2;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import lookup.ClassIds;

import markers.TypeMarker;
import markers.TypeParameterMarker;
import markers.TypeSystemContext;

import members.CellLocation;
import members.Factory;
import members.NamedMember;

import metadata.MetadataVersion;
*/

import map.PlacemarkInfo;

import android.preference.PreferenceManager;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import protos.ClassProto;

import qualifiers.IndexedQualifiers;
import qualifiers.JavaTypeQualifiers;
import qualifiers.TypeAndDefaultQualifiers;

import reflection.KotlinClassFile;
import reflection.ReflectClassFinder;
import reflection.ReflectionLoader;
import reflection.ResolverSettings;

import resolve.ResolverContext;

import results.LookupResult;
*/

import kotlin.jvm.internal.Intrinsics;

import app.ephemeris3.LocationItemSource;
import app.ephemeris3.SearchMapFragment;

import app.camera.ResultType;
import app.camera.ChangeNotifier;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import storage.Computation;
import storage.LazyValue;
import storage.LockBasedStorage;
import storage.Storage;

import buffers.PermissionList;

import suppliers.Delegate;

import synthetic.ResolverFactory;
*/

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.textsearch.StringUtils;

/* Left out of the build with the kotlin-reflect and kotlinx-coroutines internals they serve:
import util.Comparisons;
*/

/** Function object whose behaviour is selected by {@link #kind}. */
public final class DispatchLambda extends Lambda implements Function1 {

    /**
     * Each kind casts owner, context and the invoke argument to its own types, so a kind must
     * always be built with matching objects or the cast fails with ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object context;

    public DispatchLambda(int kind, Object owner, Object context) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    /**
     * Only kind 6 takes the class-context path; every other kind, 11 included, takes the default
     * branch, which expects a ViewModelHolder owner. Returns null when nothing matches.
     */
    /* Left out of the build: kotlin-reflect internals (class lookup of kinds 6 and 11); the served library runs its own code.
    public final ClassRef resolveClass(Name name) {
        ClassRef result = null;
        switch (this.kind) {
            case 6: {
                ClassContext classContext = (ClassContext) this.owner;
                // Checked in order: function names, then property names, then the member map. A
                // name found in several is resolved by the first match only.
                boolean isFunctionName = ((Set) classContext.functionNames.getValue()).contains(name);
                ClassRef outerClass = classContext.outerClass;
                if (isFunctionName) {
                    ResolverContext resolverContext = (ResolverContext) this.context;
                    ReflectionLoader loader = ((ComponentContainer) resolverContext.components).classLoader;
                    ClassId outerClassId = ClassIds.classIdOf(outerClass);
                    // The outer class must have a class id, or this check throws.
                    Intrinsics.checkNotNull(outerClassId);
                    ClassId nestedClassId = outerClassId.createNestedClassId(name);
                    FqName packageFqName = nestedClassId.getPackageFqName();
                    // Nested classes use '$' in their binary names.
                    String relativeName = StringUtils.replace(nestedClassId.getRelativeClassName().asString(), '.', '$');
                    // Package "a.b" with relative name "Outer.Inner" gives "a.b.Outer$Inner"; in
                    // the root package the result is just "Outer$Inner".
                    String binaryName = !packageFqName.isRoot() ? packageFqName.asString() + "." + relativeName : relativeName;
                    // If the loader cannot find the class, the result stays null.
                    Class loadedClass = ClassLoaders.findClass(loader.classLoader, binaryName);
                    ReflectClass reflectClass;
                    if (loadedClass != null) {
                        reflectClass = new ReflectClass(loadedClass);
                    } else {
                        reflectClass = null;
                    }
                    if (reflectClass != null) {
                        ResolvedClass resolved = new ResolvedClass(resolverContext, outerClass, reflectClass, null);
                        result = resolved;
                    }
                } else if (((Set) classContext.propertyNames.getValue()).contains(name)) {
                    ResolverContext resolverContext = (ResolverContext) this.context;
                    PermissionList generated = new PermissionList();
                    ((ResolverFactory) ((ComponentContainer) resolverContext.components).resolverFactory)
                            .resolve(resolverContext, outerClass, name, generated);
                    SetBuilder classes = Comparisons.collect(generated);
                    int size = classes.size();
                    // No generated class gives null, exactly one is returned, and two or more
                    // throw.
                    if (size != 0) {
                        if (size != 1) {
                            throw new IllegalStateException(("Multiple classes with same name are generated: " + classes)
                                    .toString());
                        }
                        result = (ClassRef) ListHelper.single(classes);
                    }
                } else {
                    MemberInfo member = (MemberInfo) ((Map) classContext.memberMap.getValue()).get(name);
                    if (member != null) {
                        ResolverContext resolverContext = (ResolverContext) this.context;
                        Storage storage = resolverContext.getModule();
                        ClassDataSupplier supplier = new ClassDataSupplier(classContext, 2);
                        // The module storage must be lock based, or this cast fails.
                        LockBasedStorage lockBasedStorage = (LockBasedStorage) storage;
                        Computation computation = new Computation(lockBasedStorage, supplier);
                        result = Factory.createFunction(resolverContext.getModule(), classContext.outerClass, name, computation,
                                InviteState.createAnnotations(resolverContext, member),
                                ((ResolverSettings) ((ComponentContainer) resolverContext.components).settings).sourceElement(member));
                    }
                }
                return result;
            }
            default: {
                ViewModelHolder holder = (ViewModelHolder) this.owner;
                // A name with no proto in holder.first leaves the result null.
                ClassProto proto = (ClassProto) ((Map) holder.first).get(name);
                if (proto != null) {
                    ModuleContext moduleContext = (ModuleContext) this.context;
                    result = Factory.createFunction(moduleContext.components.getStorage(), moduleContext, name, (LazyValue) holder.third,
                            new LazyAnnotations(moduleContext.components.getStorage(), new Delegate(23, moduleContext, proto)),
                            Filter2.INSTANCE);
                }
                return result;
            }
        }
    }
    */

    public final void handleFailure(Throwable cause) {
        switch (this.kind) {
            case 0:
                // Logs only when the logger level is above zero.
                if (Logger2.level() > 0) {
                    Logger2.debug("initialiseAll: launch setup: completed with cause=" + cause, null);
                }
                // The cleanup coroutine starts whatever the cause is; the cause is only logged.
                BuildersKt.launch(((AppInitializer) this.owner).getScope(), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new CleanupCoroutine((Context) this.context, null))
                        .invokeOnCompletion(InitAction.SETUP_COMPLETION);
                return;
            /* Left out of the build: kotlinx-coroutines internals (kind 12 disposes a Handler callback, kind 13
               cancels an awaited future); the served library runs its own code.
            case 12:
                ((HandlerScope) this.owner).handler.removeCallbacks((Runnable) this.context);
                return;
            case 13:
                // The future is cancelled first and then the continuation reference is cleared, so
                // it is not kept after cancellation.
                CoroutineScopes.cancel((CompletableFuture) this.owner);
                ((FutureContinuation) this.context).cont = null;
                return;
            */
            default:
                ((Dismissible) this.owner).dismiss();
                return;
        }
    }

    @Override
    public final Object invoke(Object argument) {
        // matched is used only by kind 9, and result only by kinds 7 and 10.
        boolean matched = false;
        Object result = null;
        switch (this.kind) {
            case 0:
                handleFailure((Throwable) argument);
                return Unit.INSTANCE;
            case 1: {
                // The index must lie within the item list, or get throws.
                int index = ((Number) argument).intValue();
                ((EphemerisManager) this.owner).setLocation((SavedLocation) ((LocationItemSource) this.context).getItems().get(index),
                        ResultType.OTHER);
                return Unit.INSTANCE;
            }
            case 2: {
                String timezoneId = (String) argument;
                try {
                    EphemerisManager manager = ModelHolder.getModel();
                    ZoneId zone = ZoneId.of(timezoneId);
                    // The zone change keeps the instant and updates the date under dateLock. For
                    // example, 12:00 UTC becomes 14:00 in Europe/Berlin in summer.
                    synchronized (manager.dateLock) {
                        ZonedDateTime time = manager.getDateTime().withZoneSameInstant(zone);
                        manager.dateTime = time;
                    }
                    // Observers are notified after the lock is released. The texts are then
                    // redrawn from the new time.
                    manager.notifyChanged();
                    FragmentEphemeris fragment = (FragmentEphemeris) this.owner;
                    fragment.getView();
                    fragment.updateTimezoneText(true);
                    ((FragmentEphemeris) this.owner).updateDateText();
                    ((FragmentEphemeris) this.owner).updateTimeText();
                } catch (Exception ignored) {
                    // An unknown timezone id leaves the current time unchanged.
                }
                return Unit.INSTANCE;
            }
            case 3: {
                PlacemarkInfo info = (PlacemarkInfo) this.owner;
                Location location = info.getPlacemark().location;
                // A placemark without a location opens nothing.
                if (location != null) {
                    Fragment fragment = (SearchMapFragment) this.context;
                    FragmentActivity activity = fragment.requireActivity();
                    Intent intent = StartupActions.createIntent(0, activity, LocationDetailActivity.class);
                    // "NEW" opens the detail screen for a new entry, prefilled with the
                    // placemark's name and location.
                    intent.putExtra("item_id", "NEW");
                    String placeName = info.getPlacemark().name;
                    intent.putExtra("loc_info", new SavedLocation(placeName, location, "", null));
                    fragment.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                DistanceWatcher holder = (DistanceWatcher) this.owner;
                Context appContext = holder.first;
                // Mode 0 is MODE_PRIVATE. An unset unit reads as "".
                SharedPreferences sharedPreferences = appContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(appContext), Context.MODE_PRIVATE);
                String units = sharedPreferences.getString("pref_key_units_of_measurement", "");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Intrinsics.checkNotNull(units);
                // Meter and Feet swap with a case-insensitive match. Any other value, including
                // "", is reset to Meter.
                if (StringUtils.equalsIgnoreCase("Meter", units)) {
                    editor.putString("pref_key_units_of_measurement", "Feet");
                } else if (StringUtils.equalsIgnoreCase("Feet", units)) {
                    editor.putString("pref_key_units_of_measurement", "Meter");
                } else {
                    editor.putString("pref_key_units_of_measurement", "Meter");
                }
                // apply updates the in-memory preferences at once, so the observers notified below
                // read the new unit.
                editor.apply();
                ChangeNotifier notifier = ChangeNotifier.shared;
                ChangeNotifier.markChanged(notifier);
                notifier.notifyObservers(notifier);
                // The holder is closed before the callback receives the view.
                holder.close();
                Function1 callback = (Function1) holder.second;
                View view = (View) this.context;
                callback.invoke(view);
                return Unit.INSTANCE;
            }
            /* Left out of the build: kotlin-reflect internals (member, class and type qualifier lookup of kinds 5 to
               11); the served library runs its own code.
            case 5: {
                Name accessorName = (Name) argument;
                NamedMember member = (CellLocation) this.owner;
                Collection collection;
                // If the accessor name equals the member's own name, only that member is returned.
                // Otherwise the functions with that name come first, followed by the properties.
                if (Intrinsics.areEqual(member.getName(), accessorName)) {
                    collection = (Collection) Comparisons.listOf(member);
                } else {
                    ClassContext classContext = (ClassContext) this.context;
                    ArrayList properties = ClassContext.findProperties(classContext, accessorName);
                    collection = ListHelper.plus(ClassContext.findFunctions(classContext, accessorName), properties);
                }
                return collection;
            }
            case 6:
                // Kinds 6 and 11 share resolveClass, but only kind 6 uses the class-context path.
                return resolveClass((Name) argument);
            case 7: {
                FindClassRequest request = (FindClassRequest) argument;
                PackageScope scope = (PackageScope) this.owner;
                FqName packageName = scope.packageFragment.fqName;
                Name className = request.name;
                ClassId classId = new ClassId(packageName, className);
                JavaClassModel javaClass = request.javaClass;
                FindResult findResult;
                // When the request carries a Java class, the lookup uses that class's fq name
                // through the class loader. Otherwise the finder searches by class id with the
                // default metadata version.
                if (javaClass != null) {
                    KotlinClassFinder finder = ((ComponentContainer) ((ResolverContext) this.context).components).kotlinClassFinder;
                    ReflectClassFinder reflectFinder = (ReflectClassFinder) finder;
                    String binaryName = ((ReflectClass) javaClass).getFqName().asString();
                    Class foundClass = ClassLoaders.findClass(reflectFinder.classLoader, binaryName);
                    if (foundClass != null) {
                        KotlinClassFile kotlinClass = KotlinClassFactory.create(foundClass);
                        if (kotlinClass != null) {
                            findResult = new FindResult(kotlinClass);
                        } else {
                            findResult = null;
                        }
                    } else {
                        findResult = null;
                    }
                } else {
                    KotlinClassFinder finder = ((ComponentContainer) ((ResolverContext) this.context).components).kotlinClassFinder;
                    MetadataVersion version = MetadataVersion.DEFAULT;
                    findResult = ((ReflectClassFinder) finder).findClass(classId, version);
                }
                BinaryClass binaryClass;
                if (findResult != null) {
                    binaryClass = findResult.kotlinClass;
                } else {
                    binaryClass = null;
                }
                ClassId binaryClassId;
                if (binaryClass != null) {
                    binaryClassId = ReflectIds.classIdOf(((KotlinClassFile) binaryClass).javaClass);
                } else {
                    binaryClassId = null;
                }
                // Only top-level, non-local classes are looked up here.
                if (binaryClassId == null || binaryClassId.relativeClassName.parent().isRoot() && !binaryClassId.isLocal) {
                    LookupResult lookup = NotFoundResult.INSTANCE;
                    if (binaryClass != null) {
                        KotlinClassFile kotlinClass = (KotlinClassFile) binaryClass;
                        // Only class-kind headers are deserialized. Any other header kind counts
                        // as skipped and gives null without the Java fallback.
                        if ((HeaderKind) kotlinClass.header.kind == HeaderKind.CLASS) {
                            DeserializationHelper deserializer = ((ComponentContainer) scope.resolverContext.components).deserializer;
                            ClassData classData = deserializer.readClassData(binaryClass);
                            ClassRef descriptor;
                            if (classData == null) {
                                descriptor = null;
                            } else {
                                DeserializationComponents deserializationComponents = deserializer.getComponents();
                                ClassId kotlinClassId = ReflectIds.classIdOf(kotlinClass.javaClass);
                                descriptor = deserializationComponents.classDeserializer.deserializeClass(kotlinClassId, classData);
                            }
                            if (descriptor != null) {
                                lookup = new FoundResult(descriptor);
                            }
                        } else {
                            lookup = SkippedResult.INSTANCE;
                        }
                    }
                    // Found returns the descriptor, skipped gives null, and not found tries the
                    // Java class. Any other result type throws.
                    if (lookup instanceof FoundResult) {
                        result = ((FoundResult) lookup).descriptor;
                    } else if (!(lookup instanceof SkippedResult)) {
                        if (!(lookup instanceof NotFoundResult)) {
                            throw new b0_2(0);
                        }
                        // Without a Java class from the request, the class is loaded by binary
                        // name, using '$' for nesting as in resolveClass.
                        if (javaClass == null) {
                            ReflectionLoader loader = ((ComponentContainer) ((ResolverContext) this.context).components).classLoader;
                            FqName packageFqName = classId.getPackageFqName();
                            String relativeName = StringUtils.replace(classId.getRelativeClassName().asString(), '.', '$');
                            String binaryName = !packageFqName.isRoot() ? packageFqName.asString() + "." + relativeName : relativeName;
                            Class loadedClass = ClassLoaders.findClass(loader.classLoader, binaryName);
                            if (loadedClass != null) {
                                javaClass = new ReflectClass(loadedClass);
                            } else {
                                javaClass = null;
                            }
                        }
                        FqName fqName;
                        if (javaClass != null) {
                            fqName = ((ReflectClass) javaClass).getFqName();
                        } else {
                            fqName = null;
                        }
                        // A Java class is accepted only when its parent name equals this package's
                        // name, so root-level names and other packages give null.
                        if (fqName != null && !fqName.isRoot() && Intrinsics.areEqual(fqName.parent(), scope.packageFragment.fqName)) {
                            ResolverContext resolverContext = (ResolverContext) this.context;
                            ResolvedClass resolved = new ResolvedClass(resolverContext, scope.packageFragment, javaClass, null);
                            result = resolved;
                        }
                    }
                }
                return result;
            }
            case 8: {
                int index = ((Number) argument).intValue();
                // The lookup tries the table first, then the positional defaults, then NONE. With
                // three defaults, index 2 gives defaults[2] and index 3 gives NONE.
                IndexedQualifiers table = (IndexedQualifiers) this.owner;
                JavaTypeQualifiers qualifiers;
                if (table != null) {
                    Map byIndex = table.byIndex;
                    if (byIndex != null) {
                        qualifiers = (JavaTypeQualifiers) byIndex.get(index);
                        if (qualifiers != null) {
                            return qualifiers;
                        }
                    }
                }
                JavaTypeQualifiers[] defaults = (JavaTypeQualifiers[]) this.context;
                if (index >= 0) {
                    if (index <= defaults.length - 1) {
                        return defaults[index];
                    }
                }
                qualifiers = JavaTypeQualifiers.NONE;
                return qualifiers;
            }
            case 9: {
                SignatureEnhancer enhancer = (SignatureEnhancer) this.owner;
                TypeMarker type = ((TypeAndDefaultQualifiers) this.context).type;
                AnnotatedElement element = (AnnotatedElement) argument;
                // The element is resolved before its flags and annotations are read.
                if (element instanceof LazyElement) {
                    ((LazyElement) element).ensureResolved();
                }
                if (element instanceof TypeParameterDescriptor) {
                    // A type parameter with known nullability, or any type parameter during bound
                    // enhancement, matches at once.
                    if (((TypeParameterDescriptor) element).nullabilityKnown
                            || (TypeUsage) enhancer.typeUsage == TypeUsage.TYPE_PARAMETER_BOUNDS) {
                        matched = true;
                        return matched;
                    }
                }
                if (type != null) {
                    TypeModel typeModel = (TypeModel) type;
                    Classifier classifier = typeModel.getConstructor().getClassifier();
                    // Only a builtin classifier is checked. Its TARGET annotation must list
                    // "TYPE"; a missing annotation or an empty list gives false.
                    if (classifier != null && KnownTypes.builtinTypeOf(classifier) != null) {
                        AnnotationQualifierComputer computer = enhancer.getQualifierComputer();
                        Object annotation = computer.findAnnotation(element, AnnotationNames.TARGET);
                        if (annotation != null) {
                            ArrayList targetNames = computer.argumentNames(false, annotation);
                            if (!targetNames.isEmpty()) {
                                Iterator iterator = targetNames.iterator();
                                String targetName;
                                // Returns false when the names run out, and true at the first
                                // "TYPE".
                                do {
                                    if (!iterator.hasNext()) {
                                        return matched;
                                    }
                                    targetName = (String) iterator.next();
                                } while (!Intrinsics.areEqual(targetName, "TYPE"));
                                matched = true;
                            }
                        }
                    }
                }
                return matched;
            }
            case 10: {
                TypeAndDefaultQualifiers typeAndQualifiers = (TypeAndDefaultQualifiers) argument;
                SignatureEnhancer enhancer = (SignatureEnhancer) this.owner;
                boolean skipRawArguments = enhancer.skipRawArguments;
                TypeMarker type = typeAndQualifiers.type;
                // A null type gives null, and so does a raw type when skipRawArguments is set.
                if ((!skipRawArguments || type == null || !((TypeSystemContext) this.context).isRawType(type)) && type != null) {
                    TypeSystemContext typeSystem = (TypeSystemContext) this.context;
                    SearchViewModel constructor = typeSystem.typeConstructor(type);
                    if (constructor != null) {
                        List parameters = typeSystem.parameters(constructor);
                        if (parameters != null) {
                            Iterable parameterIterable = (Iterable) parameters;
                            Iterable argumentIterable = (Iterable) typeSystem.arguments(type);
                            Iterator parameterIterator = parameterIterable.iterator();
                            Iterator argumentIterator = argumentIterable.iterator();
                            // Parameters and arguments are paired up to the shorter list, so two
                            // parameters with three arguments yield two items. Non-collections
                            // count as 10 for capacity only.
                            int min = Math.min(CollectionUtils.collectionSizeOrDefault(parameterIterable, 10),
                                    CollectionUtils.collectionSizeOrDefault(argumentIterable, 10));
                            ArrayList list = new ArrayList<>(min);
                            while (parameterIterator.hasNext() && argumentIterator.hasNext()) {
                                Object parameter = parameterIterator.next();
                                TypeProjection projection = (TypeProjection) argumentIterator.next();
                                TypeParameterMarker parameterMarker = (TypeParameterMarker) parameter;
                                boolean isStarProjection = typeSystem.isStarProjection(projection);
                                TypeQualifiers defaultQualifiers = typeAndQualifiers.defaultQualifiers;
                                TypeAndDefaultQualifiers item;
                                if (isStarProjection) {
                                    // A star projection has no type and keeps the outer default
                                    // qualifiers.
                                    item = new TypeAndDefaultQualifiers(null, defaultQualifiers, parameterMarker);
                                } else {
                                    TypeModel argumentType = typeSystem.projectionType(projection);
                                    QualifierComputer computer = enhancer.getQualifierComputer();
                                    // Otherwise the argument's own annotations refine the
                                    // defaults.
                                    TypeQualifiers qualifiers = computer.extractQualifiers(defaultQualifiers, argumentType.getAnnotations());
                                    item = new TypeAndDefaultQualifiers(argumentType, qualifiers, parameterMarker);
                                }
                                list.add(item);
                            }
                            result = list;
                        }
                    }
                }
                return result;
            }
            case 11:
                return resolveClass((Name) argument);
            */
            case 12:
                handleFailure((Throwable) argument);
                return Unit.INSTANCE;
            case 13:
                handleFailure((Throwable) argument);
                return Unit.INSTANCE;
            default:
                handleFailure((Throwable) argument);
                return Unit.INSTANCE;
        }
    }
}
