/*
 * Keeps an ordered list of Identifiable items with an id index, saves them as a JSON array in
 * private SharedPreferences, and reports changes to Observable observers and to a LiveData count.
 * Subclasses supply the item factory, the preference file name and how an item becomes active.
 * attachContext must run before the first save, because the background save gets its Context from
 * getContext. removeItem, replaceItem and addAll update the list, the id map and the pending set
 * together and then save; addItem and clearItems change memory only.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ItemStore extends Observable implements ViewModelProperty, ItemSource {
    public static final int DEFAULT_INDEX = 0;
    // Saves run one at a time, in the order asked, so an earlier save can't overwrite a later one.
    private static final CoroutineDispatcher PERSIST_DISPATCHER = Dispatchers.getDefault().limitedParallelism(1);
    public Context appContext;
    public boolean initialized;
    /**
     * Receives items.size() after each load, save and refreshCount. postValue may be called off
     * the main thread.
     */
    public final MutableLiveData itemCountLiveData = new MutableLiveData();
    /**
     * Every mutator updates items and itemsById together. Because addItem rejects known ids, each
     * id has exactly one entry.
     */
    public final ArrayList items = new ArrayList();
    public final HashMap itemsById = new HashMap();
    /**
     * Holds items taken out by removeItem; addItem and replaceItem clear an item's mark. The set
     * is created on first use.
     */
    public final kotlin.Lazy pendingItems = kotlin.LazyKt.lazy(HashSetFactory.INSTANCE);

    public abstract Identifiable createItem();

    public abstract String getPrefName();

    public abstract void setActiveItem(Identifiable item);

    public final Identifiable getItemAt(int i) {
        return (Identifiable) this.items.get(i);
    }

    public final Identifiable getItemById(String id) {
        return (Identifiable) this.itemsById.get(id);
    }

    public void attachContext(Context myContext) {
        Intrinsics.checkNotNullParameter(myContext, "myContext");
        Context applicationContext = myContext.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "myContext.applicationContext");
        this.appContext = applicationContext;
        this.initialized = true;
    }

    /**
     * With runAsync, CacheWarmUp runs as a deferred, and a second job hands that deferred and the
     * callback to AwaitThenInvoke; that second job is returned. Otherwise the load runs on this
     * thread, the callback gets the count, and null is returned.
     */
    public final Job loadItems(Context context, boolean runAsync, Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (runAsync) {
            GlobalScope dispatcher = GlobalScope.INSTANCE;
            Deferred deferredI = BuildersKt.async(dispatcher, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (scope, cont) -> new CacheWarmUp(this, context).run((kotlin.coroutines.Continuation) cont));
            return BuildersKt.launch(dispatcher, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (scope, cont) -> new AwaitThenInvoke(callback, deferredI).run((kotlin.coroutines.Continuation) cont));
        }
        if (runAsync) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        callback.invoke(loadItemsFromPrefs(context));
        return null;
    }

    public void refreshCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.itemCountLiveData.postValue(this.items.size());
    }

    /**
     * Appends to the current list without clearing it. Returns the number of JSON entries read,
     * not the number added: three entries sharing one new id return 3 but add 1, because addItem
     * drops the repeats.
     */
    public final int loadItemsFromPrefs(Context context) {
        try {
            String prefName = getPrefName();
            Intrinsics.checkNotNullParameter(context, "c");
            Intrinsics.checkNotNullParameter(prefName, "prefName");
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            String string = sharedPreferences.getString("json" + "items", "[]");
            JSONArray jSONArray = new JSONArray(string);
            int length = jSONArray.length();
            int i = 0;
            int i2 = 0;
            while (i2 < length) {
                JSONObject jSONObject = jSONArray.getJSONObject(i2);
                Identifiable itemCreateItem = createItem();
                // createItem must return a JsonItem, or this cast throws ClassCastException.
                JsonItem jsonItem = (JsonItem) itemCreateItem;
                Intrinsics.checkNotNullExpressionValue(jSONObject, "obj");
                jsonItem.fromJson(jSONObject);
                addItem(itemCreateItem);
                i2++;
                i++;
            }
            // After an append, the first item may be one that was already there before the load.
            if (!this.items.isEmpty()) {
                setActiveItem((Identifiable) this.items.get(0));
            }
            this.itemCountLiveData.postValue(this.items.size());
            return i;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final void persist() {
        // notifyObservers does nothing unless the changed flag is set, so setChanged must come
        // first.
        setChanged();
        if (logging.Logger2.level() > 0) {
            logging.Logger2.debug("persist: " + this.items.size() + " items", null);
        }
        // This only queues the save, which reads items when it runs. Observers and the LiveData
        // may therefore hear of the change before it is written.
        BuildersKt.launch(GlobalScope.INSTANCE, PERSIST_DISPATCHER, CoroutineStart.DEFAULT, new PersistItemsCoroutine(this, null));
        notifyObservers(this);
        this.itemCountLiveData.postValue(this.items.size());
    }

    public final boolean removeItem(Identifiable item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean z = true;
        // Keeps at least one item: with one item or none, nothing changes and false is returned.
        if (this.items.size() <= 1) {
            z = false;
        }
        if (z) {
            this.items.remove(item);
            this.itemsById.remove(item.getId());
            getPendingSet().add(item);
            persist();
        }
        return z;
    }

    public final boolean replaceItem(Identifiable oldItem, Identifiable newItem) {
        int iIndexOf = this.items.indexOf(oldItem);
        boolean z;
        if (iIndexOf == -1) {
            z = addItem(newItem);
            if (z) {
                persist();
            }
        } else {
            Identifiable item = (Identifiable) this.items.get(iIndexOf);
            // A Replaceable item updates itself, and the list slot and id map stay as they are.
            if (item instanceof Replaceable) {
                ((Replaceable) item).replace(newItem);
            } else {
                Object existing = this.itemsById.get(newItem.getId());
                // Rejects an id already held by another item, without saving. With A(id 1) and
                // B(id 2), replacing A by C(id 2) returns false, but replacing it by a new object
                // with id 1 succeeds.
                if (existing != null && existing != item) {
                    return false;
                }
                getPendingSet().remove(oldItem);
                this.itemsById.remove(oldItem.getId());
                // The replacement takes oldItem's position in the list.
                this.items.set(iIndexOf, newItem);
                this.itemsById.put(newItem.getId(), newItem);
            }
            z = true;
            persist();
        }
        return z;
    }

    public HashSet getPendingItems() {
        return getPendingSet();
    }

    @Override // app.camera.ItemSource
    public final ArrayList getItems() {
        return this.items;
    }

    public Identifiable getItem(int i) {
        return getItemAt(i);
    }

    /**
     * Returns false for null or for an id already indexed. Removing the pending mark lets a
     * removed item come back. It neither saves nor notifies, so callers must call persist.
     */
    public final synchronized boolean addItem(Identifiable item) {
        if (item != null) {
            if (!this.itemsById.containsKey(item.getId())) {
                getPendingSet().remove(item);
                this.itemsById.put(item.getId(), item);
                this.items.add(item);
                return true;
            }
        }
        return false;
    }

    public final boolean addAll(ArrayList items) {
        boolean z = false;
        for (Object identifiable : items) {
            // addItem sits to the left of || so it runs for every element; if the operands were
            // reversed, the first success would skip the rest.
            z = addItem((Identifiable) identifiable) || z;
        }
        if (z) {
            persist();
        }
        return z;
    }

    /**
     * Does not save, notify, post to the LiveData or change the pending set.
     */
    public final void clearItems() {
        this.items.clear();
        this.itemsById.clear();
    }

    public boolean removeObject(Object value) {
        return removeItem((Identifiable) value);
    }

    public final boolean containsItem(Identifiable item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return this.items.contains(item);
    }

    public final HashSet getPendingSet() {
        return (HashSet) this.pendingItems.getValue();
    }

    public final Context getContext() {
        Context context = this.appContext;
        if (context != null) {
            return context;
        }
        // Throws when attachContext has not run, including when this happens inside a queued save.
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    /** Rethrows a checked exception (e.g. a JSONException) without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the original throwable leaves unchanged. The RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
