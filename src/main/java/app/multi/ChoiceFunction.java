package app.multi;

/**
 * Picks the choice at an index of a folder list, e.g. the folder a places document shows.
 */
public interface ChoiceFunction {
    Object select(int index);
}
