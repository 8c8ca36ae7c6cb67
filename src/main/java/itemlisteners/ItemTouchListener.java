/*
 * Finds the adapter stored as a view tag and the item at the holder's position; when both exist,
 * it calls onTouch on every plugin of that adapter. The listener must be a TouchCallbacks or the
 * cast throws. It always returns false, so the touch is never consumed and normal view handling
 * continues.
 */
package itemlisteners;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.l_2;

import com.drarozo.fotoapp.R;

import clicks.ClickHandler;

import java.util.Iterator;

import listadapter.AdapterItem;
import listadapter.AdapterPlugin;
import listadapter.ExpandableAdapter;
import listadapter.TouchCallbacks;

/**
 * Forwards touches on an item view to the plugins of the item's adapter.
 */
public final class ItemTouchListener implements View.OnTouchListener {
  public final l_2 holder;
  public final ClickHandler listener;

  public ItemTouchListener(l_2 holder, ClickHandler listener) {
    this.holder = holder;
    this.listener = listener;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    l_2 vh = this.holder;
    Object tag = vh.a.getTag(R.id.fastadapter_item_adapter);
    if (tag instanceof ExpandableAdapter) {
      ExpandableAdapter adapter = (ExpandableAdapter) tag;
      adapter.getClass();
      int position = vh.h();
      // When vh.h() returns -1 no item is looked up and no plugin is called.
      if (position != -1) {
        AdapterItem item = adapter.getItem(position);
        ClickHandler listener = this.listener;
        if (item != null) {
          ((TouchCallbacks) listener).getClass();
          // Unlike the long-click path, there is no enabled check here, and plugins get no view,
          // position or item.
          Iterator it = adapter.plugins.values().iterator();
          while (it.hasNext())
            ((AdapterPlugin) it.next()).onTouch();
        }
      }
    }
    return false;
  }
}
