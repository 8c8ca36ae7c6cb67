/*
 * Immutable value recording whether the tracking service is logging and whether it is tracking,
 * where either may be null for not reported. Equality, hash and string form all cover both fields
 * and treat null as a value of its own.
 */
package app.tracking2;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceState {
    public final Boolean isLogging;
    public final Boolean isTracking;

    /**
     * The order is isLogging, then isTracking; since both are Boolean, swapping the arguments
     * compiles but swaps their meaning.
     */
    public ServiceState(Boolean bool, Boolean bool2) {
        this.isLogging = bool;
        this.isTracking = bool2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceState)) {
            return false;
        }
        ServiceState serviceState = (ServiceState) obj;
        Boolean bool = this.isLogging;
        Boolean bool2 = serviceState.isLogging;
        // The comparison handles nulls: two nulls are equal, but null and false are not.
        if (!Intrinsics.areEqual(bool, bool2)) {
            return false;
        }
        Boolean bool3 = this.isTracking;
        Boolean bool4 = serviceState.isTracking;
        return Intrinsics.areEqual(bool3, bool4);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Boolean bool = this.isLogging;
        int i = 0;
        // Null hashes as 0; for example, isLogging=true and isTracking=null gives 1231*31 + 0 =
        // 38161.
        int hashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        Boolean bool2 = this.isTracking;
        if (bool2 != null) {
            i = bool2.hashCode();
        }
        return hashCode + i;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Produces text such as ServiceState(isLogging=true, isTracking=null), which is the form
        // LoggingController writes to its log.
        StringBuilder sb = new StringBuilder();
        sb.append("ServiceState(isLogging=");
        sb.append(this.isLogging);
        sb.append(", isTracking=");
        sb.append(this.isTracking);
        sb.append(")");
        return sb.toString();
    }
}
