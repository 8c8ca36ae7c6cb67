package app.core;

import android.os.Parcel;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * A window of the last values of a series, newest in slot 0. Readers and writers hold `lock`
 * while they touch `values`; dispatch moves every value one slot back and puts the new one first.
 * Serializable, as the series that hold it are kept in saved instance state.
 */
public abstract class CallbackTarget<T> implements Serializable {
    /** An empty array rather than a plain Object, so the lock survives serialization. */
    public final Object lock = new Serializable[0];
    public T[] values;

    /** size slots, each holding init; the array's type is init's class. */
    @SuppressWarnings("unchecked")
    public CallbackTarget(int size, T init) {
        values = (T[]) Array.newInstance(init.getClass(), size);
        Arrays.fill(values, init);
    }

    public CallbackTarget(Parcel in) {
        values = readFromParcel(in);
    }

    /** Reads back the values the subclass wrote to the parcel. */
    public abstract T[] readFromParcel(Parcel in);

    public int size() {
        synchronized (lock) {
            return values.length;
        }
    }

    public void set(T value, int index) {
        synchronized (lock) {
            values[index] = value;
        }
    }

    /** Appends value as the newest; the oldest value drops off the end. */
    public void dispatch(T value) {
        synchronized (lock) {
            if (values.length == 0) {
                return;
            }
            System.arraycopy(values, 0, values, 1, values.length - 1);
            values[0] = value;
        }
    }
}
