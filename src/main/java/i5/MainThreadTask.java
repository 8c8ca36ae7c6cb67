package i5;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import java.util.concurrent.locks.ReentrantLock;

import app.track.db.TaskExecutor;
import logging.Logger2;
import threads.TaskThreadPool;

/**
 * Posted to the main thread when the tracking executor is created paused (kind 1): it watches
 * the database's readiness and resumes the executor once the database is published (TRUE).
 */
public final class MainThreadTask implements Runnable {
    public final int kind;

    public MainThreadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        TrackingDatabase.liveData.observeForever(ready -> {
            if (Boolean.TRUE.equals(ready)) {
                if (Logger2.level() > 0) {
                    Logger2.debug("database ready, resume executor now", null);
                }
                TaskThreadPool executor = TaskExecutor.executor;
                ReentrantLock pauseLock = executor.pauseLock;
                pauseLock.lock();
                try {
                    executor.paused = false;
                    executor.unpaused.signalAll();
                } finally {
                    pauseLock.unlock();
                }
            }
        });
    }
}
