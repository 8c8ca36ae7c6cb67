package dialog;

/**
 * Adapts owner.dismiss() to an Action so it can serve as a callback.
 */
public final class ResetAction implements Action {
   public final LocationProviderDialogFragment owner;

   public ResetAction(LocationProviderDialogFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onAction() {
      this.owner.dismiss();
   }
}
