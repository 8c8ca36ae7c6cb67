/*
 * Declares a marker interface that extends Target and adds no members of its own.
 */
package app.notification;

import targets.Target;

public interface NotificationTarget extends Target {
}
