/*
 * Wraps a mutable list of items, which stays null until assigned.
 */
package app.cache2;

import java.util.ArrayList;

public final class CacheList {

    public ArrayList items;
    
}
