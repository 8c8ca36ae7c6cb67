/*
 * Background save launched by ItemStore.persist. invokeSuspend turns each item into JSON via
 * JsonItem.toJson and stores the array's string under key "json"+"items" in the owner's private
 * preference file, the same place loadItemsFromPrefs reads from. It reads the owner's live items
 * list when it runs, so it writes the list as it is at that moment, not as it was when persist was
 * called. invoke creates a fresh instance via create and runs the body at once, and the body never
 * suspends.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PersistItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ItemStore owner;

    public PersistItemsCoroutine(ItemStore itemStore, Continuation continuation) {
        super(2, continuation);
        this.owner = itemStore;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PersistItemsCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PersistItemsCoroutine persistItemsCoroutine = (PersistItemsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        persistItemsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        ItemStore itemStore = this.owner;
        if (logging.Logger2.level() > 0) {
            logging.Logger2.debug("persist (started): " + itemStore.items.size() + " items", null);
        }
        JSONArray jSONArray = new JSONArray();
        // Every item must implement JsonItem, or this cast throws ClassCastException.
        for (Identifiable item : (ArrayList<Identifiable>) itemStore.items) {
            jSONArray.put(((JsonItem) item).toJson());
        }
        // getContext throws if attachContext has not run on the owner.
        Context context = itemStore.getContext();
        String prefName = itemStore.getPrefName();
        Intrinsics.checkNotNullParameter(prefName, "prefName");
        String string = jSONArray.toString();
        Intrinsics.checkNotNullExpressionValue(string, "array.toString()");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            if (editorEdit != null) {
                SharedPreferences.Editor editorPutString = editorEdit.putString("json" + "items", string);
                if (editorPutString != null) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, without reporting failures.
                    editorPutString.apply();
                }
            }
        }
        if (logging.Logger2.level() > 0) {
            logging.Logger2.debug("persist (finished): " + itemStore.items.size() + " items", null);
        }
        return Unit.INSTANCE;
    }
}
