/*
 * Builds a map from code to command over all BroadcastCommand values, kept in declaration order.
 */
package photo;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class CommandLookup {
    public final Map<Integer, BroadcastCommand> byCode;

    public CommandLookup() {
        BroadcastCommand[] commands = BroadcastCommand.values();
        int capacity = MapsKt.mapCapacity(commands.length);
        // Capacity never drops below 16. With eleven distinct codes no entry is overwritten; a
        // duplicate code would keep the later constant.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map<Integer, BroadcastCommand> map = new LinkedHashMap<>(initialCapacity);
        for (BroadcastCommand command : commands) {
            map.put(command.code, command);
        }
        byCode = map;
    }
}
