package app.core3;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundExecutor {
    public static final TaskRunner Companion = new TaskRunner();
    /**
     * One thread runs tasks in submission order. Up to 258 may wait, and any further task is
     * dropped by RejectedTaskHandler(0).
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
        1,           // core pool size
        1,           // max pool size
        60L,         // keep alive time
        TimeUnit.SECONDS,
        new LinkedBlockingQueue(258),  // task queue
        new RejectedTaskHandler(0)     // rejection handler
    );
}
