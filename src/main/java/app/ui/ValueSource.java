package app.ui;

/**
 * A list pane of an ItemsListFragmentActivity (ItemListFragment): its click on an entry is handed
 * to the activity as the entry's id.
 */
public interface ValueSource {
}
