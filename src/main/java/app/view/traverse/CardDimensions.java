package app.view.traverse;

/**
 * A pair of values that the start screen shows with an action: x is a string resource (the title
 * of the action's group) and y a colour resource (the group's colour). A colour on its own
 * (of, fromArgb) keeps the ARGB colour in y and 0 in x.
 */
public final class CardDimensions {
    public final int x;
    public final int y;

    public CardDimensions(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static CardDimensions of(int argb) {
        return new CardDimensions(0, argb);
    }

    public static CardDimensions fromArgb(int argb) {
        return of(argb);
    }
}
