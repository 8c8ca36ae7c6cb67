/*
 * View holder for an icon-action card: it looks up its group label, icon, activity label and
 * marker views once, and on reset releases the callback that IconActionCard.bind stored in the
 * item view's tag.
 */
package app.startup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.fotoapp.R;

public final class ActionIconViewHolder extends BaseCardViewHolder {

		public final ImageView iconView;
		public final TextView groupText;
		public final TextView activityText;
		public final View markerView;
		/**
		 * Fixed drag mask returned by getDragFlags; getSwipeFlags returns 0 for every holder.
		 */
		public final int dragFlags;

		@Override
		public final void onClearView() {
		}

		@Override
		public final int getDragFlags() {
				return dragFlags;
		}

		@Override
		public final int getSwipeFlags() {
				return 0;
		}

		@Override
		public final void onSelected() {

		}

		@Override
		public final void onReset() {
				// IconActionCard.bind sets this tag only for SelectableActionItem items with a
				// non-null extra, so other holders skip the onDestroy call.
				IconActionCard.Companion.getClass();
				Object selectedItem = itemView.getTag(R.id.imageView_icon);
				if (selectedItem instanceof SelectableActionItem) {
						SelectableActionItem selectableActionItem = (SelectableActionItem) selectedItem;
						StartupCallback callback = selectableActionItem.itemData;
						if (callback != null) {
								callback.onDestroy();
						}
				}
		}

		public ActionIconViewHolder(View view) {
				super(view);
				this.groupText = view.findViewById(R.id.textView_group);
				this.iconView = view.findViewById(R.id.imageView_icon);
				this.activityText = view.findViewById(R.id.textView_activity);
				this.markerView = view.findViewById(R.id.groupMarkerView);
				this.dragFlags = 51;
		}
}
