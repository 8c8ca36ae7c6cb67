/*
 * Immutable value reporting whether the tracking service is logging and whether it is tracking.
 */
package photo;

public final class ServiceStatus {
    public final boolean isLogging;
    public final boolean isTracking;

    public ServiceStatus(boolean isLogging, boolean isTracking) {
        this.isLogging = isLogging;
        this.isTracking = isTracking;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceStatus)) {
            return false;
        }
        ServiceStatus other = (ServiceStatus) o;
        if (this.isLogging != other.isLogging) {
            return false;
        }
        return isTracking == other.isTracking;
    }

    @Override
    public final int hashCode() {
        // Combines the flags as 31*logging+tracking, giving 0, 1, 31 or 32 for the four states,
        // consistent with equals.
        return (isLogging ? 1 : 0) * 31 + (isTracking ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "ServiceStatus(isLogging=" + isLogging + ", isTracking=" + isTracking + ")";
    }
}
