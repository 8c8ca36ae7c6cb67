package app.tracks;

import app.track.db.TrackConverters;
import android.view.View;

/* Library internals of the old build (reflection, serialization, certificate and paging internals), left out with cases 2 to 4.
import androidx.appcompat.widget.w3_2;

import com.google.android.gms.common.internal.e0_2;
*/
import com.google.android.material.chip.Chip;

import selector.ChipSelectorController;
/*
import collections.CollectionUtils;
import collections.StringArrays;
import components.ReflectOwner;
*/
import cursors.CursorSource;
/*
import decoding.DecoderContext;
import descriptors.ClassId;
import app.lookup.ClassRef;
import dispatch.DispatcherHolder;
import dispatch.DispatcherWrapper;
import executors.ExecutorRef;
import executors.TaskExecutors;
*/
import kotlin.jvm.functions.Function0;
/*
import hosts.ReflectHost;
*/
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import logging.Logger2;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import app.track.db.TrackRecord;
import app.track.db.TrackRecordImpl;
/*
import paging.Counter;
import paging.QueryLiveData;
import paging.TrackPager;
import reflect.JavaClassInfo;
import reflect.ReflectionUtils;
import resolve.TypeResolver;
import app.db.CursorHolder;
import runtime.KotlinException;
*/
import kotlin.Unit;
/*
import serialization.DecodeOptions;
import serialization.Decoder;
import serialization.Serializer;
import sql.QueryBuilderUtils;
import app.dispatch2.SwitchTask;
import threads.TaskThreadPool;
import app.track.db.TaskExecutor;
import track.TrackDao;
*/
import app.track.db.TrackingDatabaseAccess;
import app.track.TrackStatus;
/*
import types.TypeAliasHolder;
import types.TypeHolder;
import types.TypeProvider;
*/

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Deferred call chosen by kind. 0 builds the track pager, 1 opens the chip selector, 2 finds a
 * generic supertype, 3 decodes a stream and higher kinds load certificates. source, arg and extra
 * are cast per kind and must match.
 */
public final class LazyFunction extends Lambda implements Function0 {

    public final int kind;
    public final Object source;
    public final Object arg;
    public final Object extra;

    public LazyFunction(Object source, Object arg, Object extra, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Kind 4 resolves through the resolver when one is set, otherwise it uses arg as given. Other
     * kinds require a resolver and resolve by the type alias name.
     */
    public final List loadCertificates() {
        /* Certificate and type resolution of the old build's merged library code.
        switch (kind) {
            case 4: {
                TypeResolver typeResolver = ((TypeHolder) source).resolver;
                List list;
                if (typeResolver == null) {
                    list = null;
                } else {
                    list = typeResolver.resolve((String) extra, (List) arg);
                }
                // Without a resolved chain the given list is used as is.
                Iterable iterable = list == null ? (List) arg : list;
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                // Every entry must be an X509Certificate. Any other Certificate type throws
                // ClassCastException.
                for (Certificate certificate : (Iterable<Certificate>) iterable) {
                    arrayList.add((X509Certificate) certificate);
                }
                return arrayList;
            }
            default: {
                TypeResolver typeResolver = ((TypeHolder) this.source).resolver;
                Intrinsics.checkNotNull(typeResolver);
                List types = ((TypeProvider) this.arg).getTypes();
                return typeResolver.resolve(((TypeAliasHolder) this.extra).descriptor.name, types);
            }
        }
        */
        throw new UnsupportedOperationException("kind " + kind);
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Paged query of the tracks with the given statuses, newest first.
                PagedList.Config config = (PagedList.Config) this.arg;
                TrackStatus[] statuses = (TrackStatus[]) this.extra;
                // The copy keeps later changes to the caller's array out of the query.
                TrackStatus[] queryStatuses = Arrays.copyOf(statuses, statuses.length);
                if (Logger2.level() > 0) {
                    Logger2.debug("queryTracksP", null);
                }
                TrackRecord trackDao = TrackingDatabaseAccess.getDatabase().getLocationDao();
                TrackRecordImpl daoImpl = (TrackRecordImpl) trackDao;
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT *, length(image) > 0 as hasmapimage FROM track WHERE status in ( ");
                int length = queryStatuses.length;
                // One placeholder per status. The loop below binds them in order, starting at SQL
                // index 1.
                StringUtil.appendPlaceholders(builder, length);
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(" ) ORDER BY created DESC").toString(), length);
                int index = 1;
                for (TrackStatus status : queryStatuses) {
                    Integer code = TrackConverters.statusToCode(status);
                    // A status without a code is bound as SQL NULL, which never matches inside an
                    // IN list.
                    if (code == null) {
                        query.bindNull(index);
                    } else {
                        query.bindLong(index, code.intValue());
                    }
                    index++;
                }
                CursorSource cursorSource = new CursorSource(daoImpl, query);
                return new LivePagedListBuilder(cursorSource, config).build();
                /* The same pager built from the old build's paging internals:
                DispatcherHolder scope = DispatcherHolder.instance;
                ExecutorRef ioExecutor = TaskExecutors.ioExecutor;
                new DispatcherWrapper(ioExecutor);
                // Rows are fetched on the fetch executor's dispatcher, and the main executor's
                // dispatcher is passed separately for notification.
                TaskThreadPool fetchExecutor = TaskExecutor.fetchExecutor;
                DispatcherWrapper fetchDispatcher = new DispatcherWrapper(fetchExecutor);
                SwitchTask switchTask = new SwitchTask(2, fetchDispatcher, cursorSource);
                QueryLiveData queryLiveData = new QueryLiveData(fetchDispatcher, switchTask);
                ExecutorRef mainExecutor = TaskExecutors.mainExecutor;
                DispatcherWrapper notifyDispatcher = new DispatcherWrapper(mainExecutor);
                return new TrackPager(scope, config, queryLiveData, notifyDispatcher, fetchDispatcher);
                */
            }
            case 1:
                ChipSelectorController.showSelectorDialog(
                        (ChipSelectorController) this.source,
                        (Chip) this.arg,
                        (View) this.extra);
                return Unit.INSTANCE;
            /* Cases 2 and 3: reflection and deserialization internals of the old build's merged library code.
            case 2: {
                // Maps the descriptor's supertype to its generic Java form. It returns the generic
                // superclass when the raw superclass matches, otherwise the generic interface at
                // the same position. Anything else throws.
                ClassId supertype = ((ReflectHost) this.source).getDescriptor().getSupertype();
                if (supertype instanceof ClassRef) {
                    Class<?> javaClass = ReflectionUtils.toJavaClass((ClassRef) supertype);
                    if (javaClass != null) {
                        JavaClassInfo javaClassInfo = (JavaClassInfo) this.extra;
                        if (Intrinsics.areEqual(javaClassInfo.jClass.getSuperclass(), javaClass)) {
                            Type genericSuperclass = javaClassInfo.jClass.getGenericSuperclass();
                            Intrinsics.checkNotNullExpressionValue(genericSuperclass, "{\n                      …ass\n                    }");
                            return genericSuperclass;
                        }
                        Class<?>[] interfaces = javaClassInfo.jClass.getInterfaces();
                        Intrinsics.checkNotNullExpressionValue(interfaces, "jClass.interfaces");
                        // getInterfaces and getGenericInterfaces list interfaces in the same
                        // declaration order, so the index carries over.
                        int indexOf = StringArrays.indexOf(javaClass, interfaces);
                        if (indexOf >= 0) {
                            Type type = javaClassInfo.jClass.getGenericInterfaces()[indexOf];
                            Intrinsics.checkNotNullExpressionValue(type, "{\n                      …ex]\n                    }");
                            return type;
                        }
                        throw new KotlinException("No superclass of " + this.arg + " in Java reflection for " + supertype, 2);
                    }
                    throw new KotlinException("Unsupported superclass of " + this.arg + ": " + supertype, 2);
                }
                throw new KotlinException("Supertype not a class: " + supertype, 2);
            }
            case 3: {
                Serializer serializer = (Serializer) this.source;
                ByteArrayInputStream byteArrayInputStream = (ByteArrayInputStream) this.arg;
                // The decode options come from the owner of the decoder context's components.
                DecodeOptions options = ((ReflectOwner) ((DecoderContext) this.extra).components.owner).options;
                return ((Decoder) serializer).decode(byteArrayInputStream, options);
            }
            */
            // Kinds 4 and up all go to loadCertificates, which branches on kind again.
            case 4:
                return loadCertificates();
            default:
                return loadCertificates();
        }
    }
}
