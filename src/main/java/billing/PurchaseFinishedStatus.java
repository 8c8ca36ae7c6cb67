/*
 * Pairs a purchase result code with the inventory at that moment, as an immutable value whose
 * equality, hash and text form are built from both fields.
 */
package billing;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseFinishedStatus {
    public final int result;
    public final Inventory currentInventory;

    public PurchaseFinishedStatus(int result, Inventory currentInventory) {
        // A null inventory throws here, so hashCode can call it without a null check.
        Intrinsics.checkNotNullParameter(currentInventory, "currentInventory");
        this.result = result;
        this.currentInventory = currentInventory;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseFinishedStatus)) {
            return false;
        }
        PurchaseFinishedStatus status = (PurchaseFinishedStatus)other;
        if (this.result != status.result) {
            return false;
        }
        // Inventory defines no equals of its own, so two statuses match only when they share the
        // same Inventory object.
        if (!Intrinsics.areEqual(this.currentInventory, status.currentInventory)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.result;
        return result * 31 + this.currentInventory.hashCode();
    }

    @Override
    public String toString() {
        return "PurchaseFinishedStatus(result=" + this.result + ", currentInventory=" + this.currentInventory + ")";
    }
}
