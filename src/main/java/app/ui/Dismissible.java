/*
 * Contract for objects that can be closed through one dismiss call.
 */
package app.ui;

public interface Dismissible
{
    void dismiss();
}
