package settings;

/**
 * Which of the exposure settings the user has locked in the exposure calculators. A locked setting
 * keeps its value when the others are solved for it.
 */
public final class AutoLockSettings {
    public boolean apertureLocked;
    public boolean exposureTimeLocked;
    public boolean isoLocked;

    /**
     * The number of settings not locked, from 0 to 3.
     */
    public final int unlockedCount() {
        int count = 0;
        if (!apertureLocked) {
            count++;
        }
        if (!exposureTimeLocked) {
            count++;
        }
        if (!isoLocked) {
            count++;
        }
        return count;
    }
}
