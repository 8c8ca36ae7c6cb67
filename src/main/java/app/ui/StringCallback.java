/*
 * Callback that receives one string value, named id.
 */
package app.ui;

public interface StringCallback
{
    void onValue(String id);
}
