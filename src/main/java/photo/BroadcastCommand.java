/*
 * Enumerates the commands exchanged with the tracking service, each tied to a fixed integer code
 * from 0 to 10; Companion maps a code back to its constant.
 */
package photo;

public enum BroadcastCommand {
    BROADCAST_CMD_UNDEFINED(0),
    BROADCAST_CMD_LOCATION(1),
    BROADCAST_CMD_SATELLITES(2),
    BROADCAST_CMD_RESTART_TRACKING(3),
    BROADCAST_CMD_RESTART_LOGGING(4),
    BROADCAST_CMD_START_LOGGING(5),
    BROADCAST_CMD_STOP_LOGGING(6),
    BROADCAST_CMD_START_TRACKING(7),
    BROADCAST_CMD_STOP_TRACKING(8),
    BROADCAST_CMD_STATUS(9),
    BROADCAST_CMD_LOCATION_RESOLUTION_REQUIRED(10);

    public static final CommandLookup Companion = new CommandLookup();

    public final int code;

    private BroadcastCommand(int code) {
        this.code= code;
    }
}
