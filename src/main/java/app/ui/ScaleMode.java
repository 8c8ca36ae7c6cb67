/*
 * Two scale choices: linear or logarithmic.
 */
package app.ui;

public enum ScaleMode
{
    LINEAR,
    LOGARITHMIC
}
