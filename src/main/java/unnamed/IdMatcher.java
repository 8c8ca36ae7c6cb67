package unnamed;

/**
 * An item that can tell whether another object stands for the same stored row (same id).
 */
public interface IdMatcher {
    boolean hasSameId(Object obj);
}
