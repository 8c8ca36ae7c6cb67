package notifications;

import tables.MoonTables;

/**
 * The badge of a navigation drawer entry: the entry's identifier (-1 for none), the badge colours
 * and the badge label, as the view models of ActionStateSource set them.
 */
public class NotificationState {
    public long identifier = -1L;
    public MoonTables colors;
    public Object label;
}
