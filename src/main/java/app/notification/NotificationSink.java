/*
 * Declares a marker interface that extends Sink and adds no members of its own.
 */
package app.notification;

import targets.Sink;

public interface NotificationSink extends Sink {
}
