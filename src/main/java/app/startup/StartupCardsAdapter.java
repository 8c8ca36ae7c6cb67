/*
 * Feeds startup cards to a RecyclerView. The list lives in an AsyncListDiffer that compares cards
 * with ItemDiffCallback. View types are assigned lazily, one per card class, and the first card
 * seen of each class supplies the CardConfig whose factory creates the view holders. submitList
 * hands the differ a commit callback that carries the undo flag and this adapter.
 */
package app.startup;

import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.android.fw.startup.NewStartupActivity;

import java.util.ArrayList;
import java.util.List;

public final class StartupCardsAdapter extends RecyclerView.Adapter implements CardAdapterContract {
  public UndoInfo undoInfo;
  public final NewStartupActivity activity;
  public final StartupCardsUpdater orderListener;
  public final AsyncListDiffer mDiffer;
  /**
   * Parallel lists: index n in viewTypes is view type n, and its config is at index n in
   * viewTypeConfigs. They only grow.
   */
  public final ArrayList viewTypes;
  public final ArrayList viewTypeConfigs;

  public StartupCardsAdapter(NewStartupActivity activity, StartupCardsUpdater listener) {
    super();
    this.activity = activity;
    this.orderListener = listener;
    this.mDiffer = new AsyncListDiffer(this, ItemDiffCallback.DIFF);
    this.viewTypes = new ArrayList();
    this.viewTypeConfigs = new ArrayList();
  }

  @Override
  public final int getItemCount() {
    return this.mDiffer.getCurrentList().size();
  }

  @Override
  public final int getItemViewType(int position) {
    Class cardClass = this.mDiffer.getCurrentList().get(position).getClass();
    kotlin.reflect.KClass key = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(cardClass);
    // For cards of classes A, B, A in that order, the view types are 0, 1, 0.
    int idx = this.viewTypes.indexOf(key);
    if (idx >= 0) {
      return idx;
    } else {
      this.viewTypes.add(key);
      // Later cards of the same class reuse the config of the first card seen.
      this.viewTypeConfigs.add(((BaseCard)this.mDiffer.getCurrentList().get(position)).getConfig());
      return this.viewTypes.size() - 1;
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((BaseCard)this.mDiffer.getCurrentList().get(position)).bind((BaseCardViewHolder)holder);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType must be a value returned by getItemViewType, or the lookup goes out of range.
    return (BaseCardViewHolder)((CardConfig)this.viewTypeConfigs.get(viewType)).createViewHolderFun.invoke(parent);
  }

  /**
   * The holder is reset before being reused for another card.
   */
  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    ((BaseCardViewHolder)holder).onReset();
  }

  public final void submitList(List newList, boolean rememberUndo) {
    // The differ runs this callback once the new list is committed.
    app.delegates.ListCommitCallback onCommitted = new app.delegates.ListCommitCallback(rememberUndo, this);
    this.mDiffer.submitList(newList, onCommitted);
  }
}
