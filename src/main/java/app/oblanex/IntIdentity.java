/*
 * Callback contract mapping one int to another; AssetCallbacks implements it by returning its
 * argument.
 */
package app.oblanex;

public interface IntIdentity {
    int identity(int i);
}
