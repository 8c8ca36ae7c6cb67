package app.startup;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.e1_2;

import logging.Logger2;
import java.util.List;
import app.ads.ui.JobExceptionHandler;

public final class StartupCardsViewModel extends e1_2 {
   public Context context;
   public cn.c0_2 coroutineHelper;
   public final sp.e_2 scope = wb.a_2.a(cn.c0_2.H().k(mp.m0_2.a).k(new JobExceptionHandler(5)).k(new mp.c0_2("StartupCardsListViewModelJob")));
   public final MutableLiveData valueLiveData;
   public List CardList;
   public static final StartupCardsViewModelCompanion Companion = new StartupCardsViewModelCompanion();
   public static final aq.m_2 json = cn.c0_2.I(JsonConfig.DEFAULT);

   public StartupCardsViewModel() {
      super();
      this.valueLiveData = new MutableLiveData();
   }

   /**
    * Keeps the list so d can save it again. Writes JSON of CardIdentifier under "CardList";
    * apply() writes asynchronously.
    */
   public final void saveToPrefs(List cardList) {
      this.CardList = cardList;
      if (Logger2.level() > 0) {
         Logger2.debug("persistOrder: " + cardList, null);
      }

      try {
         // A null context throws here and, like every other failure, is only logged.
         SharedPreferences prefs = this.context.getSharedPreferences("StartupCardsListViewModel", 0);
         String encoded = json.b(br.d_2.c(CardIdentifier.Companion.serializer()), cardList);
         prefs.edit().putString("CardList", encoded).apply();
      } catch (Throwable failure) {
         if (Logger2.level() > 0) {
            Logger2.error("persistOrder: Can' persist", failure);
         }
      }

   }

   /**
    * Saves only when a context is set and a list was saved before.
    */
   @Override
   public final void d() {
      if (this.context != null && this.CardList != null) {
         this.saveToPrefs(this.CardList);
      }

   }
}
