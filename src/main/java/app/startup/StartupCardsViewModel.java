/*
 * Holds the startup cards in LiveData and saves their order to SharedPreferences as JSON, saving
 * again in onCleared. A coroutine scope on the main dispatcher uses a supervisor job, so one
 * failed child does not cancel the others, and it installs an exception handler. context must be
 * set before any save.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import com.drarozo.android.fw.startup.CardIdentifier;
import logging.Logger2;
import java.util.List;
import app.ads.ui.JobExceptionHandler;

public final class StartupCardsViewModel extends ViewModel {
   /**
    * Required by persistOrder; onCleared skips saving while it is null.
    */
   public Context context;
   public Object populator;
   public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()).plus(new JobExceptionHandler(5)).plus(new CoroutineName("StartupCardsListViewModelJob")));
   public final MutableLiveData cardsLiveData;
   public List cards;
   public static final StartupCardsViewModelCompanion Companion = new StartupCardsViewModelCompanion();
   /**
    * A single Json instance for all view models, configured by JsonConfig.DEFAULT.
    */
   public static final Json json = JsonKt.Json(Json.Default, JsonConfig.DEFAULT);

   public StartupCardsViewModel() {
      super();
      this.cardsLiveData = new MutableLiveData();
   }

   /**
    * Keeps the list so onCleared can save it again. Writes JSON of CardIdentifier under "CardList";
    * apply() writes asynchronously.
    */
   public final void persistOrder(List cardList) {
      // Stored before the try, so it is kept even if saving fails.
      this.cards = cardList;
      if (Logger2.level() > 0) {
         Logger2.debug("persistOrder: " + cardList, null);
      }

      try {
         SharedPreferences prefs = this.context.getSharedPreferences("StartupCardsListViewModel", Context.MODE_PRIVATE);
         // Elements must serialize as CardIdentifier values; otherwise encoding throws and the
         // catch below handles it.
         String encoded = json.encodeToString((kotlinx.serialization.KSerializer) BuiltinSerializersKt.ListSerializer(CardIdentifier.Companion.serializer()), cardList);
         prefs.edit().putString("CardList", encoded).apply();
      } catch (Throwable failure) {
         if (Logger2.level() > 0) {
            Logger2.error("persistOrder: Can' persist", failure);
         }
      }

   }

   @Override
   public final void onCleared() {
      // Saves only when a context and a list were both set.
      if (this.context != null && this.cards != null) {
         this.persistOrder(this.cards);
      }

   }
}
