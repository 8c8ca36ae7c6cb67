/*
 * Response with type code 1 that keeps the given list as items.
 */
package api;

import java.util.List;
import java.util.TreeMap;

public final class ListResponse extends ResponseBase {
    public final Object items;

    public ListResponse(List items, TreeMap headers) {
        super(1);
        this.items = items;
    }
}
