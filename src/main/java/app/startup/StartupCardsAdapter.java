package app.startup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.android.fw.startup.NewStartupActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class StartupCardsAdapter extends androidx.recyclerview.widget.f_2 implements CardAdapterContract {
  public UndoInfo undoInfo;
  public final NewStartupActivity activity;
  public final StartupCardsUpdater listener;
  public final o2.h_2 differ;
  public final ArrayList viewTypes;
  public final ArrayList viewTypeFactories;

  public StartupCardsAdapter(NewStartupActivity activity, StartupCardsUpdater listener) {
    super();
    this.activity = activity;
    this.listener = listener;
    this.differ = new o2.h_2(this);
    this.viewTypes = new ArrayList();
    this.viewTypeFactories = new ArrayList();
  }

  @Override
  public final int b() {
    return this.differ.f.size();
  }

  /**
   * The view type is the index of the card's class in viewTypes. A new class gets its CardConfig
   * added at the same index, so the two lists stay parallel. The first class seen gets 0.
   */
  @Override
  public final int d(int position) {
    Class cardClass = this.differ.f.get(position).getClass();
    cn.c_2 key = xm.x_2.a.b(cardClass);
    int idx = this.viewTypes.indexOf(key);
    if (idx >= 0) {
      return idx;
    } else {
      this.viewTypes.add(key);
      this.viewTypeFactories.add(((BaseCard)this.differ.f.get(position)).getConfig());
      return this.viewTypes.size() - 1;
    }
  }

  @Override
  public final void h(androidx.recyclerview.widget.l_2 holder, int position) {
    ((BaseCard)this.differ.f.get(position)).bind((BaseCardViewHolder)holder);
  }

  @Override
  public final androidx.recyclerview.widget.l_2 j(RecyclerView parent, int viewType) {
    // viewType must be a value returned by d, or the lookup goes out of range.
    return (BaseCardViewHolder)((CardConfig)this.viewTypeFactories.get(viewType)).createViewHolderFun.invoke(parent);
  }

  @Override
  public final void o(androidx.recyclerview.widget.l_2 holder) {
    ((BaseCardViewHolder)holder).onReset();
  }

  public final void submitList(List newList, boolean rememberUndo) {
    app.delegates.ListCommitCallback onCommitted = new app.delegates.ListCommitCallback(rememberUndo, this);
    o2.h_2 differ = this.differ;
    // The counter is raised on every call, even when the list is unchanged, and the new value goes
    // with the background diff.
    int runGeneration = differ.g + 1;
    differ.g = runGeneration;
    List oldList = differ.e;
    // The same list reference skips diffing, and the callback runs at once.
    if (newList == oldList) {
      onCommitted.run();
    } else {
      if (oldList == null) {
        // First list: publish it directly without diffing
        differ.e = newList;
        differ.f = Collections.unmodifiableList(newList);
        differ.a.c(0, newList.size());
        Iterator listeners = differ.d.iterator();

        while(listeners.hasNext()) {
          a0.a_2.u(listeners.next());
          throw null;
        }

        onCommitted.run();
      } else {
        ((Executor)differ.b.c).execute(new o2.f_2(differ, oldList, newList, runGeneration, onCommitted));
      }

    }
  }
}
