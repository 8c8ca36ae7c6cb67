/*
 * Looks up the adapter stored as a view tag, resolves the item at the holder's position and, for
 * an enabled item, notifies every plugin. The listener must be a LongClickCallbacks, and the item
 * an ExpandableChild and ExpandableChildItem, or the casts throw. Every path returns false, so the
 * long click is never reported as consumed.
 */
package itemlisteners;

import android.view.View;

import androidx.recyclerview.widget.l_2;

import com.drarozo.fotoapp.R;

import clicks.ClickHandler;

import expandable.ExpandableChild;

import expandableitems.ExpandableChildItem;

import java.util.Iterator;

import listadapter.AdapterItem;
import listadapter.AdapterPlugin;
import listadapter.ExpandableAdapter;
import listadapter.LongClickCallbacks;

import listhost.LightListener;
import listhost.ListHost;
import listhost.SettingsRepository;

/**
 * Forwards long clicks on an item view to the plugins of the item's adapter.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
  public final l_2 holder;
  public final ClickHandler listener;

  public ItemLongClickListener(l_2 holder, ClickHandler listener) {
    this.holder = holder;
    this.listener = listener;
  }

  @Override
  public final boolean onLongClick(View v) {
    l_2 vh = this.holder;
    // Anything other than an ExpandableAdapter under this tag means the event is ignored.
    Object tag = vh.a.getTag(R.id.fastadapter_item_adapter);
    if (tag instanceof ExpandableAdapter) {
      ExpandableAdapter adapter = (ExpandableAdapter) tag;
      adapter.getClass();
      int position = vh.h();
      // When vh.h() returns -1 there is no item to resolve, so nothing is forwarded.
      if (position != -1) {
        AdapterItem item = adapter.getItem(position);
        ClickHandler listener = this.listener;
        if (item != null) {
          ((LongClickCallbacks) listener).getClass();
          // Plugins hear about the long click only when a sub-adapter exists at this position and
          // the item is enabled.
          if (adapter.getAdapter(position) != null && ((ExpandableChild) item).enabled) {
            Iterator it = adapter.plugins.values().iterator();
            while (it.hasNext()) {
              ((AdapterPlugin) it.next()).onLongClick(v, position, item);
            }
            // The presenter path reads the host's settings repository and the item but still
            // returns false.
            LightListener presenter = adapter.longClickListener;
            if (presenter != null) {
              ExpandableChildItem item1 = (ExpandableChildItem) item;
              ListHost host = (ListHost) presenter.host;
              SettingsRepository settingsRepository = host.settingsRepository;
              if (settingsRepository != null) {
                ExpandableChildItem item2 = (ExpandableChildItem) host.getAdapter().getItem(position);
                settingsRepository.owner.getClass();
                return false;
              }
            }
            return false;
          }
        }
      }
    }
    return false;
  }
}
