/*
 * Callback run after a rating dialog action finishes its work.
 */
package dialog;

public interface Action {
    void onAction();
}
