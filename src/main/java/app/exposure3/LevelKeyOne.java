/*
 * Empty final class with no members or behavior.
 */
package app.exposure3;

public final class LevelKeyOne {
}
